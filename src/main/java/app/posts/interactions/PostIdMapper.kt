/*
 * Reads a post DTO's id wherever a (PostDto) -> Long function is needed.
 */
package app.posts.interactions

import uk.co.valroro.disciple.core.service.posts.dto.PostDto

internal object PostIdMapper : (PostDto) -> Long {  //Mapper
    override fun invoke(it: PostDto): Long {
        return it.id
    }
}
