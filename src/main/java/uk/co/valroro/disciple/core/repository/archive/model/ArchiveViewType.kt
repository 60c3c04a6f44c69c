/*
 * Maps view-type strings to constants by exact, case-sensitive value match; an unmatched string
 * such as "Gallery" falls back to FOLDER.
 */
package uk.co.valroro.disciple.core.repository.archive.model

enum class ArchiveViewType(val value: String) {
  GALLERY("gallery"),
  ARTICLE_LIST("article_list"),
  FOLDER("folder"),
  LIST("list");

  companion object {
    fun getByName(name: String): ArchiveViewType {
      return values().firstOrNull { it.value == name } ?: FOLDER
    }
  }
}
