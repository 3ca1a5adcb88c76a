// Stand-in for org.melvovio.commons.kotlin.serialization's MappingKSerializer (the maker's library,
// not served by any registry): serializes T as the surrogate S the mapper converts it to and from.
package org.melvovio.commons.kotlin.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.melvovio.commons.kotlin.mapper.Mapper

open class MappingKSerializer<S, T>(
    private val serializer: KSerializer<S>,
    private val mapper: Mapper<S, T>,
) : KSerializer<T> {

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: T) =
        serializer.serialize(encoder, mapper.reverse(value))

    override fun deserialize(decoder: Decoder): T =
        mapper.direct(serializer.deserialize(decoder))
}
