// Binding: kotlinx-serialization-json's JsonElementSerializer element-descriptor lambdas under their
// lost name: kinds 14 to 18 give the descriptors of JsonPrimitive, JsonNull, JsonLiteral, JsonObject
// and JsonArray, read from the library's own JsonElement descriptor.
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

class DescriptorSupplier(private val kind: Int) : () -> SerialDescriptor {
    override fun invoke(): SerialDescriptor = JsonElement.serializer().descriptor.getElementDescriptor(kind - 14)
}
