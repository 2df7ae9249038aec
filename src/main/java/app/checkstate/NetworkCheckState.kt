package app.checkstate

import org.simpleframework.xml.Element

/**
 * XML data class for a check state in Simple XML form, with every value kept as a string. Each
 * property is annotated on both the field and the constructor parameter, so Simple XML can write
 * from the fields and read through constructor injection with matching names.
 */
data class NetworkCheckState(
    @field:Element(name = "id") @param:Element(name = "id") val id: String,
    @field:Element(name = "value") @param:Element(name = "value") val value: String,
    @field:Element(name = "desc") @param:Element(name = "desc") val description: String,
    @field:Element(name = "time") @param:Element(name = "time") val time: String,
) {
    override fun toString(): String {
        return "NetworkCheckStateDto(" +
                "id=$id, " +
                "value=$value, " +
                "description=$description, " +
                "time=$time" +
                ")"
    }
}
