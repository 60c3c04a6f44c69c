/*
 * On a successful vote response, converts the returned poll with PostsConverter and sets it on the
 * constructor's post, then yields that same post. A failure passes through unconverted.
 */
package app.posts.interactions

import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import app.poll.model.Post2 as Post
import io.reactivex.functions.Function
import posts.converters.PostsConverter
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto

internal class PollVoteMapper(private val post: Post) : Function<Either<BasicError, PollVoteResponseDto>, Either<BasicError, Post>> {  //Mapper
    override fun apply(it: Either<BasicError, PollVoteResponseDto>): Either<BasicError, Post> {
        return it.flatMap {
            // This changes the shared post in place, so anyone holding this Post sees the new
            // poll.
            post.poll(PostsConverter.toPoll(it.poll))
            Either.Success(post)
        }
    }
}
