/*
 * Maps certification DTOs: network ones into entities or database rows, and database rows into
 * entities; a null DTO gives null. Network times are strings, database times are epoch millis read
 * back in UTC. A missing or non-numeric network vehicleId becomes -1, and missing coordinates or
 * location become empty strings.
 */
package eld.certification

import app.certification2.CertificationEntity
import app.model.DbCertificationDto
import app.model.NetworkCertificationDto
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class CertificationMapperImpl: CertificationMapper {

    /**
     * A non-empty time is parsed in ISO format, and a malformed one throws; an empty time becomes
     * the current UTC instant, so converting the same DTO twice gives different times.
     */
    private fun NetworkCertificationDto.parseDateTime(): DateTime {
        val jodaDateTime = if (time.isEmpty()) DateTime.now(DateTimeZone.UTC) else DateTime.parse(time)
        return jodaDateTime
    }

    override fun toModel(driverId: Long, networkCertificationDto: NetworkCertificationDto?): CertificationEntity? {
        return networkCertificationDto?.run {
            CertificationEntity(
                id = uuid,
                time = parseDateTime(),
                dateKey = dateKey,
                driverId = driverId,
                vehicleId = vehicleId?.toLongOrNull() ?: -1L,
                coordinates = coordinates ?: "",
                textLocation = location ?: ""
            )
        }
    }

    override fun toModelFromDb(dbCertificationDto: DbCertificationDto?): CertificationEntity? {
        return dbCertificationDto?.run {
            CertificationEntity(
                id = id,
                time = DateTime(time, DateTimeZone.UTC),
                dateKey = dateKey,
                driverId = driverId,
                vehicleId = vehicleId,
                coordinates = coordinates,
                textLocation = location
            )
        }
    }

    override fun toDbDto(driverId: Long, networkCertificationDto: NetworkCertificationDto?): DbCertificationDto? {
        return networkCertificationDto?.run {
            DbCertificationDto(
                id = uuid,
                time = parseDateTime().millis,
                dateKey = dateKey,
                driverId = driverId,
                vehicleId = vehicleId?.toLongOrNull() ?: -1L,
                coordinates = coordinates ?: "",
                location = location ?: ""
            )
        }
    }
}
