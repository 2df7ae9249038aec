/*
 * Enum with one constant; Paperwork is the only document kind defined.
 */
package tracking

/**
 * Kinds of documents the uploading service sends to the server.
 */
enum class DocumentType {
    Paperwork
}
