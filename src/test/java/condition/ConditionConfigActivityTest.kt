package condition

import com.fenvolia.autosheets.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConditionConfigActivityTest : AppTestBase() {
    @Test
    fun conditionIsConfiguredAndAnswersUnsatisfied() {
        val configured = tasker.configure("AutoSheets", mapOf())
        assertTrue(configured.condition)
        assertEquals("com.fenvolia.autosheets.intent.IntentCondition",
            configured.bundle!!.getString("com.fenvolia.common.tasker.PLUGIN_CLASS"))
        assertFalse(tasker.query(configured))
    }
}
