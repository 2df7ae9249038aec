/*
 * Interface for storing locations, tagged with a creation time and date keys, and certifications,
 * and for clearing them.
 */
package reporting

import app.model.NetworkCertificationDto
import com.ut.eld.api.model.ELDLocation
import org.joda.time.DateTime

interface RecordStore {
  fun addLocation(
    location: ELDLocation?,
    createdTime: DateTime,
    vararg dateKey: String
  )

  fun addCertifications(vararg certifications: NetworkCertificationDto)

  fun clear()
}
