/*
 * Models a chat attachment both as a Simple XML item and as a Room row in the attachment table.
 * Server fields come in through the constructor. localId, localPath and needSync have no XML
 * annotations and are set on the device after creation.
 */
package com.ut.eld.view.chat.core.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File
import java.io.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
@Entity(tableName = "attachment")
data class Attachment(
    @param:Element(name = "id", required = false)
    @field:Element(name = "id", required = false)
    var id: String,

    @param:Element(name = "messageid", required = false)
    @field:Element(name = "messageid", required = false)
    var messageId: String,

    @param:Element(name = "filename", required = false)
    @field:Element(name = "filename", required = false)
    var fileName: String,

    @param:Element(name = "type", required = false)
    @field:Element(name = "type", required = false)
    var type: String,

    @param:Element(name = "size", required = false)
    @field:Element(name = "size", required = false)
    var size: Int,

) : Serializable {
    /**
     * Room key, generated on insert; the server id is kept as a separate ordinary column.
     */
    @PrimaryKey(autoGenerate = true)
    var localId = 0

    var localPath = ""

    var needSync: Boolean = false

    /**
     * Compares only id and needSync, so copies that differ in file name, size or localPath are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Attachment

        if (id != other.id) return false
        if (needSync != other.needSync) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Attachment(id='$id', messageId='$messageId', fileName='$fileName', type='$type', size=$size, localId=$localId, localPath='$localPath', needSync=$needSync)"
    }

    /**
     * Returns null unless localPath names an existing regular file; a directory also yields null.
     */
    fun localFile(): File? {
        val localFile = File(localPath)
        if (localFile.exists() && localFile.isFile)
            return localFile

        return null
    }

}
