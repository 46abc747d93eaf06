package com.ai.bss.simulation.process;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProcessDefJobsTest extends AppTestSupport {

    @Test
    public void savedDefinitionIsReadBackWithItsNodeAndOutput() throws Exception {
        JSONObject saved = call("/aiot/processDef/saveProcessDef", "{\"processDefCode\":\"D1\",\"processDefName\":\"Pumping\","
                + "\"processDefItemList\":[{\"processDefItemCode\":\"N1\",\"assetModelId\":\"100\","
                + "\"processDefItemOutPutList\":[{\"chaSpecId\":\"1001\",\"chaSpecCode\":\"speed\"}]}]}");
        assertTrue(saved.getBooleanValue("success"));
        Long id = saved.getJSONObject("data").getLong("processDefId");

        JSONObject found = call("/aiot/processDef/findProcessDefByProcessDefId", "{\"processDefId\":" + id + "}").getJSONObject("data");
        assertEquals("Pumping", found.getString("processDefName"));
        JSONObject node = found.getJSONArray("processDefItemList").getJSONObject(0);
        assertEquals("N1", node.getString("processDefItemCode"));
        assertEquals(String.valueOf(id), node.getString("processDefId"));
        assertEquals("speed", node.getJSONArray("processDefItemOutPutList").getJSONObject(0).getString("chaSpecCode"));
    }
}
