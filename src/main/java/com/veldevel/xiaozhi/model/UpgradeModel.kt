package com.veldevel.xiaozhi.model

import java.io.Serializable

/**
 * 新版本信息（传给 DownloadActivity 的 "upgradeModel"）
 */
data class UpgradeModel(
    val update_mode: String,
    val apk_address: String,
    val version_updates: String,
    val newVersionCode: String
) : Serializable
