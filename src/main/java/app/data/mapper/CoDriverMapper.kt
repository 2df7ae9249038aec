/*
 * Two map overloads, chosen by argument type, make up the conversion steps, so the caller picks
 * the direction by passing a row or a network object.
 */
package app.data.mapper

import app.codriver.DbCoDriver
import app.codriver.NetworkCoDriverDto
import codriver.CoDriver

/**
 * Maps co-drivers from the network list to table rows, and from table rows to the domain model.
 */
interface CoDriverMapper {
    fun map(dbCoDriver: DbCoDriver): CoDriver

    fun map(networkCoDriver: NetworkCoDriverDto): DbCoDriver
}
