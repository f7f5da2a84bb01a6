package app.usecase

import app.vpn.data.LineRepository

//  LineLoadUseCase
class LineLoadUseCase(
    lineDataRepository: LineRepository
) {
}
