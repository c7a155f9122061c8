package app.manager

import android.os.Environment
import java.io.File

/**
 * The authority and named roots of the app's FileProvider (res/xml/file_paths.xml), which
 * androidx FileProvider keeps private.
 */
class UpdatePathStrategy(val mAuthority: String) {
    val mRoots: Map<String, File> = mapOf("update" to File(Environment.getExternalStorageDirectory(), "examplecorp/xiaozhi/update/").canonicalFile)
}
