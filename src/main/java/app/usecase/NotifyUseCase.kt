package app.usecase

import app.vpn.data.NotifyRepository

//  NotifyUseCase
class NotifyUseCase(
    notifyDataRepository: NotifyRepository
) {
}
