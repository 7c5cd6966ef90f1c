/*
 * Base for Robolectric tests that run plug-in actions against a local SheetsServer. Before each
 * test, the server is installed in HttpTransportHolder and a new TaskerHost is built on the
 * application; after each test, the holder is cleared. Subclasses seed data with newSpreadsheet,
 * run actions with fire, and read cells back with values. All three go through the same server.
 */
package com.fenvolia.autosheets

import android.app.Application
import com.fenvolia.autosheets.util.APIGoogleSheets
import example.TaskerHost
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sheetsserver.SheetsServer
import transport.HttpTransportHolder

/** Each test gets a fresh Sheets stand-in and drives the app as Tasker does, behind the licence gate. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var tasker: TaskerHost
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startSheets() {
        HttpTransportHolder.set(SheetsServer())
        tasker = TaskerHost(app)
    }

    @After
    fun stopSheets() = HttpTransportHolder.set(null)

    fun fire(action: String, vararg fields: Pair<String, String>): TaskerHost.Fired =
        tasker.fire(tasker.configure(action, mapOf(*fields)))

    fun newSpreadsheet(vararg rows: String): String {
        // The new ID is taken from the %asid variable the action returns; getValue fails the test
        // if it is missing.
        val id = fire("Create Spreadsheet", "name" to "Test").variables.getValue("%asid")
        // Each argument becomes one line of comma-separated cells, so newSpreadsheet("a,b", "c")
        // adds two rows.
        if (rows.isNotEmpty()) fire("Add Rows", "spreadsheetId" to id, "data" to rows.joinToString("\n"))
        return id
    }

    /**
     * The default range covers columns A to ZZ over 200000 rows. A null value list comes back as
     * an empty list.
     */
    fun values(id: String, range: String = "A1:ZZ200000"): List<List<Any>> = APIGoogleSheets.getValues(id, range).getValues() ?: listOf()
}
