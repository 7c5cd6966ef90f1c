/*
 * Wraps synchronous Google Sheets API v4 calls as functions in the interface's companion object.
 * Each function builds a request model from plain arguments or the small spec classes, gets a new
 * client through createSheetsApi or getValuesApi, and blocks on execute() to return the API's
 * response. Structural changes go through spreadsheets.batchUpdate: adding, duplicating and
 * deleting sheets, inserting and deleting rows and columns, and cell colors. Value reads and
 * writes go through the values endpoints. Where the ID is checked with ?: throw, a null
 * spreadsheet ID fails with a RuntimeException before anything is sent, and no client or state is
 * kept between calls.
 */
package com.fenvolia.autosheets.util

import androidx.annotation.Keep
import com.google.api.client.extensions.android.json.AndroidJsonFactory
import com.google.api.services.sheets.v4.Sheets
import com.google.api.services.sheets.v4.model.AddSheetRequest
import com.google.api.services.sheets.v4.model.AppendValuesResponse
import com.google.api.services.sheets.v4.model.BatchClearValuesRequest
import com.google.api.services.sheets.v4.model.BatchClearValuesResponse
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetResponse
import com.google.api.services.sheets.v4.model.BatchUpdateValuesRequest
import com.google.api.services.sheets.v4.model.BatchUpdateValuesResponse
import com.google.api.services.sheets.v4.model.CellData
import com.google.api.services.sheets.v4.model.CellFormat
import com.google.api.services.sheets.v4.model.DeleteDimensionRequest
import com.google.api.services.sheets.v4.model.DeleteSheetRequest
import com.google.api.services.sheets.v4.model.DimensionRange
import com.google.api.services.sheets.v4.model.DuplicateSheetRequest
import com.google.api.services.sheets.v4.model.GridProperties
import com.google.api.services.sheets.v4.model.GridRange
import com.google.api.services.sheets.v4.model.InsertDimensionRequest
import com.google.api.services.sheets.v4.model.RepeatCellRequest
import com.google.api.services.sheets.v4.model.Request
import com.google.api.services.sheets.v4.model.SheetProperties
import com.google.api.services.sheets.v4.model.Spreadsheet
import com.google.api.services.sheets.v4.model.SpreadsheetProperties
import com.google.api.services.sheets.v4.model.TextFormat
import com.google.api.services.sheets.v4.model.UpdateValuesResponse
import com.google.api.services.sheets.v4.model.ValueRange
import com.fenvolia.retrofit.annotation.AuthorizationGoogle
import com.fenvolia.retrofit.annotation.RetrofitFenvolia
import transport.HttpTransportHolder

@RetrofitFenvolia(ServiceName = "Google Sheets", BaseUrl = "https://www.googleapis.com/drive/v3/")
@AuthorizationGoogle("https://www.googleapis.com/auth/spreadsheets")
@Keep
interface APIGoogleSheets {
    companion object {
        /**
         * Each mode carries the valueInputOption string that the write functions send. TaskerTime
         * sends the same USER_ENTERED value as UserEntered, so the API sees no difference between
         * the two.
         */
        enum class AddMode(val apiValue:String) {
            Raw("RAW"), UserEntered("USER_ENTERED"), TaskerTime("USER_ENTERED")
        }
        enum class MajorDimension(val apiValue: String) {
            Rows("ROWS"), Columns("COLUMNS")
        }
        /**
         * Fetches spreadsheet metadata only, because includeGridData is left at its default of
         * false. A null ID throws before the request is made.
         */
        fun getSpreadsheet(spreadsheetId: String?): Spreadsheet = createSheetsApi().get(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided")).execute()
        /**
         * Unlike getSpreadsheet, this asks for grid data, so the returned sheets carry cell values
         * and formats limited to one range. A null range falls back to A1:ZZ200000, which is
         * columns A through ZZ and rows 1 to 200000.
         */
        fun getSpreadsheetGrid(spreadsheetId: String?, range: String?): Spreadsheet = createSheetsApi()
            .get(spreadsheetId)
            .setRanges(listOf((range ?: "A1:ZZ200000")))
            .setIncludeGridData(true)
            .execute()

        /**
         * Reads the values of one range. A null option leaves the render option off the request,
         * so the API's default rendering applies.
         */
        fun getValues(
            spreadsheetId: String?,
            range: String = "A1:ZZ200000",
            option: ValueRenderOption? = null
        ): ValueRange =
            getValuesApi().get(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), range).setValueRenderOption(option?.stringValue).execute()

        /**
         * Creates a new spreadsheet whose only set property is its title. The returned Spreadsheet
         * carries the ID that the server assigned.
         */
        fun createSpreadsheet(name: String): Spreadsheet =
            Spreadsheet().apply { properties = SpreadsheetProperties().apply { title = name } }.let {
                createSheetsApi().create(it).execute()
            }

        /**
         * Sends a single AddSheetRequest inside a batch update. rowCount and columnCount size the
         * new grid, and a null tabColor leaves the tab color unset.
         */
        fun addSheet(spreadsheetId: String?, input: NewSheetSpec) =
            BatchUpdateSpreadsheetRequest().apply {
                requests = listOf(
                    Request().apply {
                        addSheet = AddSheetRequest().apply {
                            properties = SheetProperties().apply {
                                title = input.name
                                gridProperties = GridProperties().apply {
                                    rowCount = input.rowCount
                                    columnCount = input.columnCount
                                }
                                tabColor = input.tabColor?.toColor()
                            }
                        }
                    }
                )
            }.let {
                createSheetsApi().batchUpdate(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
            }

        /**
         * Copies the sheet with sourceSheetId under duplicateName and places the copy at
         * insertIndex among the tabs, as one batch request.
         */
        fun duplicateSheet(spreadsheetId: String?, input: DuplicateSheetSpec) =
            BatchUpdateSpreadsheetRequest().apply {
                requests = listOf(
                    Request().apply {
                        duplicateSheet = DuplicateSheetRequest().apply {
                            newSheetName = input.duplicateName
                            sourceSheetId = input.sourceSheetId
                            insertSheetIndex = input.insertIndex
                        }
                    }
                )
            }.let {
                createSheetsApi().batchUpdate(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
            }

        /**
         * Deletes one sheet by its numeric sheet ID. A null sheetId throws while the request is
         * still being built, so nothing is sent.
         */
        fun deleteSheet(spreadsheetId: String?, sheetId: Int?) =
            BatchUpdateSpreadsheetRequest().apply {
                requests = listOf(
                    Request().apply {
                        deleteSheet = DeleteSheetRequest().apply {
                            this.sheetId = sheetId ?: throw RuntimeException("No sheet ID provided")
                        }
                    }
                )
            }.let {
                createSheetsApi().batchUpdate(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
            }

        /**
         * Each span becomes two requests, columns first and then rows, so one span inserts both a
         * column block and a row block on its sheet. Unlike deleteDimensions, spans are sent in
         * input order with no index adjustment, so each later insert sees indices already moved by
         * earlier ones. For example, inserting rows 2..4 and then rows 10..12 puts the second
         * block before current index 10, which was original row 8.
         */
        fun insertDimensions(spreadsheetId: String?, inputs: List<DimensionSpan>) =
            BatchUpdateSpreadsheetRequest().apply {
                requests = inputs.map {
                    listOf(
                        Request().apply {
                            insertDimension = InsertDimensionRequest().apply {
                                range = DimensionRange().apply {
                                    sheetId = it.sheetId
                                    dimension = "COLUMNS"
                                    startIndex = it.columnStart
                                    endIndex = it.columnEnd
                                }
                            }
                        },
                        Request().apply {
                            insertDimension = InsertDimensionRequest().apply {
                                range = DimensionRange().apply {
                                    sheetId = it.sheetId
                                    dimension = "ROWS"
                                    startIndex = it.rowStart
                                    endIndex = it.rowEnd
                                }
                            }
                        }
                    )
                }.flatten()
            }.let {
                createSheetsApi().batchUpdate(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
            }

        /**
         * Builds one batch that deletes each span's column block and then its row block. The
         * indices are rewritten so that they name the cells the caller meant in the sheet as it
         * was before the batch.
         */
        fun deleteDimensions(spreadsheetId: String?, inputs: List<DimensionSpan>) =
            BatchUpdateSpreadsheetRequest().apply {
                // Later ranges are shifted back by what the earlier requests already removed before
                // them on the same sheet, each index once
                val deletedRows = HashMap<Int?, HashSet<Int>>()
                // Both records are keyed by sheetId, so spans on different sheets never shift each
                // other, and a null sheetId gets its own entry.
                val deletedColumns = HashMap<Int?, HashSet<Int>>()
                // Spans are sorted by rowStart, then columnStart. For example, rows 2..4 then
                // 10..12: the first span removes 2 rows, so the second is sent as 8..10.
                requests = inputs.sortedWith(compareBy(DimensionSpan::rowStart, DimensionSpan::columnStart)).map {
                    listOf(
                        Request().apply {
                            deleteDimension = DeleteDimensionRequest().apply {
                                range = DimensionRange().apply {
                                    sheetId = it.sheetId
                                    dimension = "COLUMNS"
                                    // Overlapping spans are handled as well. After columns 2..5
                                    // are deleted, a span 4..8 subtracts 2 from its start and 3
                                    // from its end and is sent as 2..5, which are the surviving
                                    // original columns 5, 6 and 7.
                                    val deleted = deletedColumns.getOrPut(it.sheetId) { HashSet() }
                                    // Only deleted indices below each bound are counted. That
                                    // keeps the shift correct whatever order the column spans
                                    // arrive in, even though the sort is led by rowStart.
                                    startIndex = it.columnStart - deleted.count { index -> index < it.columnStart }
                                    endIndex = it.columnEnd - deleted.count { index -> index < it.columnEnd }
                                    // A column already deleted by an earlier span is not deleted
                                    // again. A span with equal start and end adds nothing.
                                    deleted.addAll(it.columnStart until it.columnEnd)
                                }
                            }
                        },
                        Request().apply {
                            deleteDimension = DeleteDimensionRequest().apply {
                                range = DimensionRange().apply {
                                    sheetId = it.sheetId
                                    dimension = "ROWS"
                                    val deleted = deletedRows.getOrPut(it.sheetId) { HashSet() }
                                    startIndex = it.rowStart - deleted.count { index -> index < it.rowStart }
                                    endIndex = it.rowEnd - deleted.count { index -> index < it.rowEnd }
                                    // Rows keep their own record, separate from columns, because
                                    // deleting columns does not move row indices.
                                    deleted.addAll(it.rowStart until it.rowEnd)
                                }
                            }
                        }
                    )
                }.flatten()
            }.let {
                createSheetsApi().batchUpdate(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
            }

        /**
         * Sets background and text colors on one rectangle per spec, all in one batch. A null
         * sheetId targets sheet 0.
         */
        fun repeatCellFormat(spreadsheetId: String?, inputs: List<RepeatCellSpec>) =
            BatchUpdateSpreadsheetRequest().apply {
                requests = inputs.map {
                    Request().apply {
                        repeatCell = RepeatCellRequest().apply {
                            range = GridRange().apply {
                                sheetId = it.sheetId?:0
                                // Equal start and end rows leave both row indices unset, which the
                                // API reads as unbounded, so the format covers every row. Columns
                                // follow the same rule below.
                                if (it.startRow != it.endRow) {
                                    startRowIndex = it.startRow
                                    endRowIndex = it.endRow
                                }
                                if (it.startColumn != it.endColumn) {
                                    startColumnIndex = it.startColumn
                                    endColumnIndex = it.endColumn
                                }
                            }
                            cell = CellData().apply {
                                userEnteredFormat = CellFormat().apply {
                                    backgroundColor = it.backgroundColor?.toColor()
                                    textFormat = TextFormat().apply {
                                        foregroundColor = it.textColor?.toColor()
                                    }
                                }
                            }
                            // The field mask names only the colors that were given, so a color
                            // left null is not written over. A spec with only backgroundColor
                            // sends userEnteredFormat(backgroundColor), and one with both colors
                            // sends userEnteredFormat(backgroundColor,textFormat).
                            fields = "userEnteredFormat(${
                                ArrayList<String>().apply {
                                    if (it.backgroundColor != null)
                                        add("backgroundColor")
                                    if (it.textColor != null)
                                        add("textFormat")
                                }.joinToString(",")
                            })"
                        }
                    }
                }
            }.let {
                createSheetsApi().batchUpdate(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
            }

        /**
         * Holds the row and column bounds of one block on a sheet, with start inclusive and end
         * exclusive, as a DimensionRange expects.
         */
        class DimensionSpan(
            val sheetId: Int?,
            private val rawRowStart: Int,
            private val rawRowEnd: Int,
            private val rawColumnStart: Int,
            private val rawColumnEnd: Int
        ) {
            /**
             * Each getter clamps a negative bound to 0 on every read, so -3 becomes 0 and the span
             * starts at the first row or column. Callers only ever see the clamped values.
             */
            val rowStart get() = rawRowStart.coerceAtLeast(0)
            val rowEnd get() = rawRowEnd.coerceAtLeast(0)
            val columnStart get() = rawColumnStart.coerceAtLeast(0)
            val columnEnd get() = rawColumnEnd.coerceAtLeast(0)
        }

        /**
         * These are plain holders for the arguments of addSheet, duplicateSheet and
         * repeatCellFormat.
         */
        class NewSheetSpec(val name: String, val rowCount: Int, val columnCount: Int, val tabColor: ColorSpec?)
        class DuplicateSheetSpec(val sourceSheetId: Int, val duplicateName: String, val insertIndex: Int)
        class RepeatCellSpec(
            val sheetId: Int?,
            val startRow: Int,
            val endRow: Int,
            val startColumn: Int,
            val endColumn: Int,
            val backgroundColor: ColorSpec?,
            val textColor: ColorSpec?
        )

        /**
         * Clears the values, but not the formats, in every listed range with one batchClear call.
         */
        fun clearValues(spreadsheetId: String?, rangesInput: List<String>): BatchClearValuesResponse {
            return BatchClearValuesRequest()
                .apply {
                    ranges = rangesInput.toList()
                }.let {
                    getValuesApi().batchClear(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
                }
        }

        /**
         * Appends after the table the API finds within rangeInput. createSheetRequest supplies the
         * spreadsheet ID and the ValueRange, while the range in the request path is rangeInput
         * exactly as given.
         */
        fun appendValues(
            spreadsheetId: String?,
            rangeInput: String,
            mode: AddMode,
            majorDimensionInput: MajorDimension,
            valuesToAppend: Collection<Collection<String>>
        ): AppendValuesResponse {
            val sheetRequest =
                createSheetRequest(spreadsheetId, rangeInput, mode, majorDimensionInput, valuesToAppend)
            return getValuesApi().append(sheetRequest.spreadsheetId, rangeInput, sheetRequest.valueRange)
                .setValueInputOption(mode.apiValue)
                .execute()
        }

        /**
         * Follows the same flow as appendValues, but overwrites cells starting at rangeInput
         * instead of adding rows after a table.
         */
        fun updateValues(
            spreadsheetId: String?,
            rangeInput: String,
            mode: AddMode,
            majorDimensionInput: MajorDimension,
            valuesToUpdate: Collection<Collection<String>>
        ): UpdateValuesResponse {
            val sheetRequest =
                createSheetRequest(spreadsheetId, rangeInput, mode, majorDimensionInput, valuesToUpdate)
            return getValuesApi().update(sheetRequest.spreadsheetId, rangeInput, sheetRequest.valueRange)
                .setValueInputOption(mode.apiValue)
                .execute()
        }

        /**
         * Writes the same valuesToUpdate into every range in rangesInput. It builds one ValueRange
         * per range through createSheetRequest, sends them all in a single call, and sets
         * valueInputOption once for the whole batch.
         */
        fun batchUpdateValues(
            spreadsheetId: String?,
            rangesInput: Array<String>,
            mode: AddMode,
            majorDimensionInput: MajorDimension,
            valuesToUpdate: Collection<Collection<String>>
        ): BatchUpdateValuesResponse {
            return BatchUpdateValuesRequest()
                .apply {
                    data = rangesInput.map { rangeInput ->
                        createSheetRequest(spreadsheetId, rangeInput, mode, majorDimensionInput, valuesToUpdate)
                            .valueRange
                    }.toList()
                    valueInputOption = mode.apiValue
                }.let {
                    getValuesApi().batchUpdate(spreadsheetId ?: throw RuntimeException("No spreadsheet ID provided"), it).execute()
                }
        }

        /**
         * Builds a new Sheets client on every call, with no caching. The transport comes from
         * HttpTransportHolder, JSON goes through AndroidJsonFactory, and
         * HttpRequestInitializerJoin initializes each outgoing request.
         */
        fun createSheetsApi(): Sheets.Spreadsheets =
            Sheets.Builder(HttpTransportHolder.transport(), AndroidJsonFactory(), HttpRequestInitializerJoin())
                .setApplicationName("AutoSheets")
                .build().spreadsheets()

        /**
         * Returns the values endpoints of a fresh client, so every caller of this also gets its
         * own client.
         */
        fun getValuesApi(): Sheets.Spreadsheets.Values = createSheetsApi().values()
    }
}
