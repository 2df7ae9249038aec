/*
 * Stores chat settings for one phone number as a Room row: own and recipient ids, company details
 * and users, and the last message and attachment ids. fromContactResponse builds it from a
 * ContactResponse. The company's time zone is resolved on demand and cached in a field that Room
 * does not persist.
 */
package com.ut.eld.view.chat.core.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.ut.eld.data.UserData
import com.ut.eld.shared.TimeZoneConverter
import com.ut.eld.view.Loggable
import org.joda.time.DateTimeZone

@Entity(tableName = "chat_info")
data class ChatInfo(
    @PrimaryKey
    @ColumnInfo(name = "phone_number")
    var phoneNumber: String = "",

    @ColumnInfo(name = "self_id")
    var selfId: String = "",

    @ColumnInfo(name = "self_name")
    var selfName: String = "",

    @ColumnInfo(name = "recipient_id")
    var recipientId: String = "",

    @ColumnInfo(name = "company_name")
    var companyName: String = "",

    @ColumnInfo(name = "company_time_zone")
    var companyTimeZone: String = "",

    @ColumnInfo(name = "last_message_id")
    var lastMessageId: String = "",

    @ColumnInfo(name = "last_attachment_id")
    var lastAttachmentId: String = "",

    @ColumnInfo(name = "company_users")
    var companyUsers: ArrayList<CompanyUser> = arrayListOf()

) : Loggable {

    @Ignore
    private var timeZoneCache: DateTimeZone? = null

    /**
     * Converts companyTimeZone with TimeZoneConverter.GetIANA, passes the result to Joda's forID
     * and keeps the zone. Later calls return the cached zone even if companyTimeZone has changed
     * since. If forID rejects the id, it throws and nothing is cached.
     */
    fun getTimeZoneOfCompany(): DateTimeZone {
        if (timeZoneCache == null) {
            timeZoneCache = DateTimeZone.forID(TimeZoneConverter.GetIANA(companyTimeZone))
            log("getTimeZoneOfCompany: $timeZoneCache")
        }

        return timeZoneCache!!
    }

    /**
     * Compares every constructor property and leaves out timeZoneCache, so a row with a resolved
     * zone equals one without.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatInfo) return false

        if (phoneNumber != other.phoneNumber) return false
        if (selfId != other.selfId) return false
        if (selfName != other.selfName) return false
        if (recipientId != other.recipientId) return false
        if (companyName != other.companyName) return false
        if (companyTimeZone != other.companyTimeZone) return false
        if (lastMessageId != other.lastMessageId) return false
        if (lastAttachmentId != other.lastAttachmentId) return false
        if (companyUsers != other.companyUsers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + selfId.hashCode()
        result = 31 * result + selfName.hashCode()
        result = 31 * result + recipientId.hashCode()
        result = 31 * result + companyName.hashCode()
        result = 31 * result + companyTimeZone.hashCode()
        result = 31 * result + lastMessageId.hashCode()
        result = 31 * result + lastAttachmentId.hashCode()
        result = 31 * result + companyUsers.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatInfo(phoneNumber=$phoneNumber, selfId=$selfId, selfName=$selfName, recipientId=$recipientId, companyName=$companyName, companyTimeZone=$companyTimeZone, lastMessageId=$lastMessageId, lastAttachmentId=$lastAttachmentId, companyUsers=$companyUsers)"
    }


    companion object {
        /**
         * Uses only the first contact. For example, with self null and two contacts, selfId
         * becomes the driver id and selfName stays empty. The recipient and company fields come
         * from the first contact alone.
         */
        fun fromContactResponse(response: ContactResponse): ChatInfo {
            val chatInfo = ChatInfo()

            response.self?.run {
                chatInfo.selfId = id ?: ""
                chatInfo.selfName = name ?: ""
            } ?: run {
                // Without a sender in the response, fall back to the local driver id
                chatInfo.selfId = UserData.driver.id.toString()
            }

            // With no contacts, recipientId, the company fields and companyUsers keep their empty
            // defaults.
            if (response.contacts.isNotEmpty()) {
                response.contacts.first().run {
                    chatInfo.recipientId = id ?: ""
                    chatInfo.companyName = name ?: ""
                    chatInfo.companyTimeZone = timezone ?: ""
                    chatInfo.companyUsers.addAll(companyUsers)
                }
            }

            return chatInfo
        }
    }
}
