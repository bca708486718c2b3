/*
 * Registers one AppContext per Koin application, built on the Android context.
 */
package di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import util.AppContext

object AppModule {
    @JvmStatic
    fun getModule(): Module = module {
        single { AppContext(androidContext()) }
    }
}
