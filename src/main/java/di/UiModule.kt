/*
 * Registers the two view models; each get() resolves its constructor parameter, the record store
 * for MainViewModel and AppContext for SplashViewModel.
 */
package di

import home.MainViewModel
import launch.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object UiModule {
    @JvmStatic
    fun getModule(): Module = module {
        viewModel { MainViewModel(get()) }
        viewModel { SplashViewModel(get()) }
    }
}
