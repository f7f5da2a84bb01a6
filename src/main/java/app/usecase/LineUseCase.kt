package app.usecase

import app.vpn.data.LineRepository

//  LineUseCase
class LineUseCase(
    lineDataRepository: LineRepository
) {
}
