/*
 * Registers one record store, which receives the shared AppContext.
 */
package di

import base.ParkingDataInteractor
import org.koin.core.module.Module
import org.koin.dsl.module

object DataModule {
    @JvmStatic
    fun getModule(): Module = module {
        single { ParkingDataInteractor(get()) }
    }
}
