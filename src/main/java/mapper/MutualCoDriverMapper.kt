/*
 * Converts co-driver data in two steps: a network DTO becomes a database row, and a database row
 * becomes the domain CoDriver.
 */
package mapper

import app.codriver.DbCoDriver
import app.codriver.NetworkCoDriverDto
import app.data.mapper.CoDriverMapper
import codriver.CoDriver

/**
 * Missing text fields become empty strings; a row id that is not a number gives id -1.
 */
class MutualCoDriverMapper : CoDriverMapper {

    /**
     * Example: a driverId of "42" gives id 42, while "" or "abc" gives -1.
     */
    override fun map(dbCoDriver: DbCoDriver): CoDriver = CoDriver(
        id = dbCoDriver.driverId.toLongOrNull() ?: -1L,
        displayId = dbCoDriver.displayId,
        firstName = dbCoDriver.firstName,
        lastName = dbCoDriver.lastName
    )

    /**
     * The fields cross over here: the network id fills the row's driverId, and the network
     * driverId fills displayId.
     */
    override fun map(networkCoDriver: NetworkCoDriverDto): DbCoDriver = DbCoDriver(
        driverId = networkCoDriver.id.orEmpty(),
        displayId = networkCoDriver.driverId.orEmpty(),
        firstName = networkCoDriver.firstName.orEmpty(),
        lastName = networkCoDriver.lastName.orEmpty()
    )
}
