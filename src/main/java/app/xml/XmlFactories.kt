/*
 * Creates one DocumentBuilderFactory and one TransformerFactory on first access through
 * synchronized lazy, then returns those same instances on every later read.
 */
package app.xml

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory

object XmlFactories {

    private val transformerLazy = lazy { TransformerFactory.newInstance() }

    private val documentBuilderLazy = lazy { DocumentBuilderFactory.newInstance() }

    val documentBuilderFactory: DocumentBuilderFactory get() = documentBuilderLazy.value

    val transformerFactory: TransformerFactory get() = transformerLazy.value

}
