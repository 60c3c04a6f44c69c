/*
 * Splits a string into display units and reports, for each unit, how many chars it takes beyond
 * its first; it also offers NFC normalization. computeOffsets walks the string by code point. It
 * widens regional indicators and the white flag by fixed amounts, then merges a unit with the code
 * point that follows a zero width joiner.
 */
package app.text

import java.text.Normalizer

class UnicodeHelper {
    companion object {
        private var zeroWidthJoiner = 0x200D
        private var regionalStart = 0x1F1E6
        private var regionalEnd = 0x1F1FF
        private var whiteFlag = 0x1F3F3
    }

    // For each unit (code point, flag pair or pair joined by a zero width joiner)
    // returns its length in chars minus one.
    fun computeOffsets(text: String): List<Int> {
        val results = mutableListOf<Int>()
        var idx = 0

        fun isFlag(cp: Int): Boolean {
            return cp >= UnicodeHelper.regionalStart && cp <= regionalEnd
        }

        while (idx < text.length) {
            val codepoint = text.codePointAt(idx)
            var charCount = Character.charCount(codepoint)
            if (isFlag(codepoint)) {
                // A regional indicator takes 2 chars and gains 2 more, so a flag pair forms one
                // 4-char unit.
                charCount += 2
            } else if (codepoint == whiteFlag) {
                // The white flag takes its 2-char surrogate pair plus one more char, 3 in total.
                charCount += 1
            }
            var next = idx + charCount
            // 0 marks that the end of the text has been reached.
            val nextCp = if (next < text.length) text.codePointAt(next) else 0
            // Only one joiner is merged: a 2-char code point, a joiner and another 2-char code
            // point give charCount 5, so 4 is added. A joiner at the very end is not merged and
            // later becomes its own unit with 0.
            if (nextCp == zeroWidthJoiner) {
                next++
                if (next < text.length) {
                    charCount += 1 + Character.charCount(text.codePointAt(next))
                }
            }
            results.add(charCount - 1)
            idx += charCount
        }
        return results
    }

    fun normalize(text: String): String {
        return Normalizer.normalize(text, Normalizer.Form.NFC)
    }
}
