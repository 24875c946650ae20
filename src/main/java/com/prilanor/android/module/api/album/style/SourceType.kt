/*
 * A closed, serializable choice between an album source and a network source.
 */
package com.prilanor.android.module.api.album.style

import java.io.Serializable

sealed class SourceType : Serializable {
    class AlbumType : SourceType()
    class NetType : SourceType()
}
