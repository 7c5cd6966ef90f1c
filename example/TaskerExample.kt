/*
 * The README's example: runs a task file as Tasker would, step by step, against the Sheets
 * stand-in. Started with: mvn -B test -Dtest=TaskerExample -Dtask=example/task.txt
 */
package example

import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sheetsserver.SheetsServer
import transport.HttpTransportHolder
import java.io.File
import java.io.OutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class TaskerExample {
    class Step(val action: String, val fields: LinkedHashMap<String, String> = LinkedHashMap())

    /** A step is an action's name as Tasker lists it, followed by indented "field = value" lines. */
    private fun readTask(file: File): List<Step> {
        val steps = ArrayList<Step>()
        file.readLines().filter { it.isNotBlank() && !it.trimStart().startsWith("#") }.forEach { line ->
            if (!line.first().isWhitespace()) steps.add(Step(line.trim()))
            else line.split("=", limit = 2).let { steps.last().fields[it[0].trim()] = it.getOrElse(1) { "" }.trim().replace("\\n", "\n") }
        }
        return steps
    }

    /** Prints to the console; Robolectric's own chatter on System.out and System.err is left out. */
    private val out = System.out

    private fun println(line: String) = out.println(line)

    @Test
    fun runTask() {
        System.setOut(PrintStream(OutputStream.nullOutputStream()))
        System.setErr(PrintStream(OutputStream.nullOutputStream()))
        HttpTransportHolder.set(SheetsServer())
        val tasker = TaskerHost(RuntimeEnvironment.getApplication() as Application)
        var gateShown = false
        for (step in readTask(File(System.getProperty("task") ?: "example/task.txt"))) {
            println("== ${step.action} ${step.fields.toString().replace("\n", "\\n")}")
            val configured = tasker.configure(step.action, step.fields)
            if (configured.refusal != null) {
                println("   the screen refused: ${configured.refusal}")
                continue
            }
            println("   blurb: ${configured.blurb?.replace("\n", "; ")}")
            println("   variables it sets: ${configured.relevantVariables.map { it.substringBefore("\n") }}")
            if (configured.condition) {
                println("   query: ${if (tasker.query(configured)) "satisfied" else "unsatisfied"}")
                continue
            }
            if (!gateShown) {
                gateShown = true
                println("   through the licence gate: ${tasker.fireThroughGate(configured).error}")
            }
            val fired = tasker.fire(configured)
            if (fired.error != null) println("   error: ${fired.error}")
            else fired.variables.forEach { (name, value) -> println("   $name = $value") }
        }
    }
}
