package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

/**
 * A vote of the signed-in user on one poll question.
 */
class Vote(@SerializedName("question_id") val questionId: Long)
