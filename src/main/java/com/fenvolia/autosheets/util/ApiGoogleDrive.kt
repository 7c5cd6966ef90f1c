/*
 * Resolves which spreadsheet an action targets. A configured ID passes straight through, while
 * lookup by name ends in an error that tells the user to configure the spreadsheet by ID.
 */
package com.fenvolia.autosheets.util

import androidx.annotation.Keep
import com.google.api.services.drive.model.File
import com.fenvolia.retrofit.annotation.AuthorizationGoogle
import com.fenvolia.retrofit.annotation.RetrofitFenvolia

@RetrofitFenvolia(ServiceName = "Google Drive", BaseUrl = "https://www.googleapis.com/drive/v3/")
@AuthorizationGoogle("https://www.googleapis.com/auth/spreadsheets")
@Keep
interface ApiGoogleDrive {
    companion object {
        fun findFileByName(
            spreadsheetId: String?,
            spreadsheetName: String?,
            fieldsToGet: Array<String> = arrayOf("id", "name")
        ): File {
            // This throws on every call, so a lookup by name never returns a File.
            throw RuntimeException("Because of Google restrictions AutoSheets can no longer look up your spreadsheets via their name.\n\nPlease go into the AutoSheets action that uses the \"${spreadsheetName}\" spreadsheet and configure it by ID.")
        }

        /**
         * A non-empty ID is returned as it is. A null or empty ID goes to findFileByName, which
         * throws, so a name alone never yields an ID.
         */
        fun findSpreadsheetId(spreadsheetId: String?, spreadsheetName: String?): String =
            if (spreadsheetId.isNullOrEmpty())
                findFileByName(spreadsheetId, spreadsheetName).id
            else
                spreadsheetId
    }

}
