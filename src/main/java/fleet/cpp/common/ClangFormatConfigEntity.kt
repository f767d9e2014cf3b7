/*
 * Declares a shared entity that links a directory's file address to a config document; both links
 * are unique, and the document link is marked cascade-delete-by.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique

import fleet.api.FileAddress
import fleet.common.document.DocumentEntity
import fleet.kernel.SharedEntity

interface ClangFormatConfigEntity : SharedEntity {
    @Unique
    var directoryAddress: FileAddress

    @CascadeDeleteBy
    @Unique
    var configDocument: DocumentEntity
}
