package com.eld.adapters

/**
 * Steps of an adapter firmware update, sent with the "com.ut.eld.action.update.firmware.status"
 * broadcast.
 */
enum class UpdateFirmwareStatus { Init, Start, InProgress, Finish, Fail }
