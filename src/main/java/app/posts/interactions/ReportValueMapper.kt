/*
 * Converts the report nested in the response with PostsConverter and wraps it as a success, so
 * this step itself never yields a failure.
 */
package app.posts.interactions

import app.kernel.Either
import app.network.model.ReportEntity as Report
import posts.converters.PostsConverter
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

internal object ReportValueMapper : (ReportResponseDto) -> Either.Success<Report>

{
    override fun invoke(it: ReportResponseDto): Either.Success<Report> = Either.Success(PostsConverter.toReport(it.report))
}
