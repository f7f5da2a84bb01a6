package vpn.client.android.app.domain

import app.usecase.LineInitUseCase
import app.usecase.NotifyListUseCase
import app.vpn.data.LineRepository
import app.vpn.data.NotifyRepository

/**
 * The use cases that other use cases run, each made once with its repository.
 */
class UseCases private constructor() {

    /**
     * Each use case keeps one repository for the life of the process.
     */
    val lineInitUseCase = LineInitUseCase(LineRepository())

    val notifyListUseCase = NotifyListUseCase(NotifyRepository())

    companion object {
        val instance: UseCases by lazy { UseCases() }
    }
}
