/*
 * Converts a successful report response into a ReportEntity through flatMap and ReportValueMapper.
 * A failure keeps its BasicError, and the converter is not called for it.
 */
package app.posts.interactions

import app.kernel.Either
import app.kernel.flatMap
import app.network.model.ReportEntity as Report
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

internal object ReportResultMapper : Function<Either<BasicError, ReportResponseDto>, Either<BasicError, Report>> {
    override fun apply(it: Either<BasicError, ReportResponseDto>): Either<BasicError, Report> {
        return it.flatMap(ReportValueMapper)
    }
}
