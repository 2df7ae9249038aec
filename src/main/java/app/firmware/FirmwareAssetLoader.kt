/*
 * Lists the files in the firmware asset folder and turns each file name into a firmware entry. A
 * null listing becomes an empty list.
 */
package app.firmware

import android.content.res.AssetManager

private const val ASSET_FOLDER = "firmware"

class FirmwareAssetLoader(
    private val assets: AssetManager
) {
    suspend fun loadFirmwares(): List<SollaRiaFirmware> =
        assets.list(ASSET_FOLDER).orEmpty().map { fileName -> SollaRiaFirmware(fileName.extractVersion()) }
}
