package uk.co.valroro.view

import android.content.Context
import android.util.AttributeSet
import im.ene.toro.widget.Container

/**
 * The list of an immersive wall page. Its video rows play by themselves when scrolling stops on
 * them and pause when scrolled away.
 */
class DiscipleVideoContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : Container(context, attrs, defStyle)
