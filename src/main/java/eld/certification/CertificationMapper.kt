/*
 * Contract for building CertificationEntity from network or database DTOs, and database DTOs from
 * network ones; a null input yields null.
 */
package eld.certification

import app.certification2.CertificationEntity
import app.model.DbCertificationDto
import app.model.NetworkCertificationDto

interface CertificationMapper {

    fun toModel(driverId: Long, networkCertificationDto: NetworkCertificationDto?): CertificationEntity?

    fun toModelFromDb(dbCertificationDto: DbCertificationDto?): CertificationEntity?

    fun toDbDto(driverId: Long, networkCertificationDto: NetworkCertificationDto?): DbCertificationDto?
}
