/*
 * An input whose offline settings can defer its action until the network returns.
 */
package com.fenvolia.autosheets.json

interface IInputSheetsWithOfflineSettings {
    val offlineSettings: InputOfflineSettings
}
