package app.usecase

import app.vpn.data.AccountRepository

//  AccountUseCase
class AccountUseCase(
    accountDataRepository: AccountRepository
) {
}
