/*
 * Drives the process definition endpoints and ProcessDefService directly, checking how a
 * definition, its nodes and each node's outputs are stored, read, updated, filtered, paged and
 * deleted. Most tests create definitions through saveDef, which posts one fixed two-node body,
 * then check the results with SQL through count or with service lookups. Tables start empty in
 * every test, so the asserted numbers are exact: each saved definition yields two node rows and
 * three output rows.
 */
package com.ai.bss.simulation.process;

import com.ai.bss.simulation.process.model.ProcessDef;
import com.ai.bss.simulation.process.model.ProcessDefItem;
import com.ai.bss.simulation.process.model.ProcessDefItemOutPut;
import com.ai.bss.simulation.process.service.ProcessDefService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProcessDefJobsTest extends AppTestSupport {
    /**
     * N1 has one output with a chaSpecId and one without; N2 has two with ids. saveProcessDef
     * drops the output that has no chaSpecId, so one definition stores 1 + 2 = 3 output rows, and
     * two definitions store 4 nodes.
     */
    private static final String TWO_NODES = "\"processDefItemList\":["
            + "{\"processDefItemCode\":\"N1\",\"assetModelId\":\"100\",\"processDefItemOutPutList\":[{\"chaSpecId\":\"1001\",\"chaSpecCode\":\"speed\"},{\"chaSpecCode\":\"none\"}]},"
            + "{\"processDefItemCode\":\"N2\",\"assetModelId\":\"200\",\"processDefItemOutPutList\":[{\"chaSpecId\":\"2001\",\"chaSpecCode\":\"temp\"},{\"chaSpecId\":\"2002\",\"chaSpecCode\":\"load\"}]}]";

    @Autowired
    ProcessDefService processDefService;

    private JSONObject saveDef(String code, String name, String regionId) throws Exception {
        // Posts the definition, with a regionId header when one is given, and returns the data
        // object. That object carries the generated numeric processDefId and the nodes with their
        // assigned processDefItemId values.
        return call("/aiot/processDef/saveProcessDef", "{\"processDefCode\":\"" + code + "\",\"processDefName\":\"" + name
                + "\",\"processCfg\":\"cfg\",\"processTemplate\":\"tpl\"," + TWO_NODES + "}", regionId).getJSONObject("data");
    }

    private int count(String sql, Object... args) {
        // count(*) always yields one row, so unboxing the Integer result always gets a value.
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }

    @Test
    public void saveProcessDefStoresNodesAndOutputsInTheSessionRegion() throws Exception {
        JSONObject saved = saveDef("D1", "Pumping", "R1");
        String id = saved.getString("processDefId");
        JSONArray nodes = saved.getJSONArray("processDefItemList");
        // Node ids are expected to be 32-character strings made by the service, different for each
        // node. The definition id is numeric, as the later Long.valueOf calls show.
        assertEquals(32, nodes.getJSONObject(0).getString("processDefItemId").length());
        assertNotEquals(nodes.getJSONObject(0).getString("processDefItemId"), nodes.getJSONObject(1).getString("processDefItemId"));
        assertEquals(id, nodes.getJSONObject(1).getString("processDefId"));
        // The session's region from the header is expected on the definition and on both of its
        // nodes.
        assertEquals(2, count("select count(*) from cb_process_def_item where process_def_id = ? and region_id = 'R1'", id));
        // The output without chaSpecId is skipped.
        assertEquals(3, count("select count(*) from cb_process_def_item_output where region_id = 'R1'"));
        assertEquals("R1", jdbcTemplate.queryForObject("select region_id from cb_process_def where process_def_id = ?", String.class, id));
    }

    @Test
    public void findProcessDefByProcessDefIdGivesNodesWithTheirOutputs() throws Exception {
        String id = saveDef("D1", "Pumping", null).getString("processDefId");
        saveDef("D2", "Other", null);

        // processDefId is sent as a bare JSON number here, while other calls send ids as strings.
        JSONObject found = call("/aiot/processDef/findProcessDefByProcessDefId", "{\"processDefId\":" + id + "}").getJSONObject("data");
        assertEquals("Pumping", found.getString("processDefName"));
        assertEquals("tpl", found.getString("processTemplate"));
        JSONArray nodes = found.getJSONArray("processDefItemList");
        assertEquals(2, nodes.size());
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            assertEquals(id, node.getString("processDefId"));
            // N1 keeps one stored output and N2 keeps two. Nodes are matched by code because the
            // test does not rely on their order in the reply.
            assertEquals("N1".equals(node.getString("processDefItemCode")) ? 1 : 2, node.getJSONArray("processDefItemOutPutList").size());
        }
    }

    @Test
    public void updateProcessDefKeepsUnsentFieldsAndAddsNewNodesUnderNewIds() throws Exception {
        JSONObject saved = saveDef("D1", "Pumping", null);
        String id = saved.getString("processDefId");
        String nodeId = saved.getJSONArray("processDefItemList").getJSONObject(0).getString("processDefItemId");
        // Only one output of N1 was stored, so this single-row query finds exactly one id.
        Long outPutId = jdbcTemplate.queryForObject("select output_id from cb_process_def_item_output where process_def_item_id = ?", Long.class, nodeId);

        // The update mixes four node cases: an existing node that carries its existing output plus
        // a new one; N3 with no id; N4 with an empty id; and N5 with a caller-chosen id "given".
        call("/aiot/processDef/updateProcessDef", "{\"processDefId\":" + id + ",\"processDefName\":\"Renamed\",\"processDefItemList\":["
                + "{\"processDefItemId\":\"" + nodeId + "\",\"processDefItemName\":\"First\",\"processDefItemOutPutList\":["
                + "{\"outPutId\":" + outPutId + ",\"chaSpecId\":\"1001\",\"chaSpecCode\":\"rpm\"},{\"chaSpecId\":\"1002\",\"chaSpecCode\":\"flow\"}]},"
                + "{\"processDefItemCode\":\"N3\"},{\"processDefItemId\":\"\",\"processDefItemCode\":\"N4\"},"
                + "{\"processDefItemId\":\"given\",\"processDefItemCode\":\"N5\"}]}");

        ProcessDef def = processDefService.findProcessDefByProcessDefId(Long.valueOf(id));
        assertEquals("Renamed", def.getProcessDefName());
        // Code and template were not sent in the update, so they must keep their stored values
        // instead of being cleared.
        assertEquals("D1", def.getProcessDefCode());
        assertEquals("tpl", def.getProcessTemplate());
        // The two original nodes plus N3, N4 and N5 give five.
        assertEquals(5, def.getProcessDefItemList().size());
        ProcessDefItem first = processDefService.findProcessDefItemByProcessDefItemId(nodeId);
        assertEquals("First", first.getProcessDefItemName());
        assertEquals("N1", first.getProcessDefItemCode());
        // The existing output is updated in place under the same outPutId, and the new output is
        // added beside it, giving two.
        assertEquals("rpm", processDefService.findProcessDefItemOutPutByOutPutId(outPutId).getChaSpecCode());
        assertEquals(2, processDefService.findProcessDefItemOutPutByProcessDefItemId(nodeId).size());
        // A node sent with its own id is stored under that id and attached to the edited
        // definition.
        assertEquals(1, count("select count(*) from cb_process_def_item where process_def_item_id = 'given' and process_def_id = ?", id));
        String n3 = jdbcTemplate.queryForObject("select process_def_item_id from cb_process_def_item where process_def_item_code = 'N3'", String.class);
        String n4 = jdbcTemplate.queryForObject("select process_def_item_id from cb_process_def_item where process_def_item_code = 'N4'", String.class);
        // A missing id and an empty id are both treated as new, so each gets its own generated
        // 32-character id.
        assertEquals(32, n3.length());
        assertEquals(32, n4.length());
        assertNotEquals(n3, n4);
        // A node added under a regionId header is stored in the session's region.
        call("/aiot/processDef/updateProcessDef", "{\"processDefId\":" + id + ",\"processDefItemList\":[{\"processDefItemCode\":\"N6\"}]}", "R1");
        assertEquals("R1", jdbcTemplate.queryForObject("select region_id from cb_process_def_item where process_def_item_code = 'N6'", String.class));

        // An update with no processDefId is rejected with the service's own message, which is
        // compared verbatim.
        assertEquals("请选择流程模板", failure("/aiot/processDef/updateProcessDef", "{\"processDefName\":\"x\"}"));
    }

    @Test
    public void saveProcessDefItemAssignsAnIdThatItsOutputsPointAt() throws Exception {
        // The node is stored even though no definition 7 exists. Both outputs are kept because
        // each has a chaSpecId.
        JSONObject node = call("/aiot/processDef/saveProcessDefItem", "{\"processDefId\":\"7\",\"processDefItemCode\":\"N1\","
                + "\"processDefItemOutPutList\":[{\"chaSpecId\":\"1001\"},{\"chaSpecId\":\"1002\"}]}").getJSONObject("data");
        String nodeId = node.getString("processDefItemId");
        assertEquals(32, nodeId.length());
        // Both saved outputs point at the id generated for the new node.
        assertEquals(2, count("select count(*) from cb_process_def_item_output where process_def_item_id = ?", nodeId));
        assertEquals("N1", processDefService.findProcessDefItemByProcessDefId("7").get(0).getProcessDefItemCode());
    }

    @Test
    public void saveProcessDefItemOutPutStoresANewOutput() throws Exception {
        JSONObject output = call("/aiot/processDef/saveProcessDefItemOutPut",
                "{\"processDefItemId\":\"n1\",\"chaSpecId\":\"1001\",\"chaSpecCode\":\"speed\"}", "R1").getJSONObject("data");
        // The output comes back with a generated numeric outPutId, and its region comes from the
        // header.
        Long outPutId = output.getLong("outPutId");
        assertEquals("R1", jdbcTemplate.queryForObject("select region_id from cb_process_def_item_output where output_id = ?", String.class, outPutId));
        assertEquals("speed", processDefService.findProcessDefItemOutPutByOutPutId(outPutId).getChaSpecCode());
    }

    @Test
    public void deleteProcessDefRemovesItsNodesAndOutputsOnly() throws Exception {
        String id = saveDef("D1", "Pumping", null).getString("processDefId");
        saveDef("D2", "Other", null);

        // Only D1 and its two nodes and three outputs go; D2's one definition, two nodes and three
        // outputs remain.
        call("/aiot/processDef/deleteProcessDef", "{\"processDefId\":" + id + "}");
        assertEquals(1, count("select count(*) from cb_process_def"));
        assertEquals(0, count("select count(*) from cb_process_def_item where process_def_id = ?", id));
        assertEquals(2, count("select count(*) from cb_process_def_item"));
        assertEquals(3, count("select count(*) from cb_process_def_item_output"));
        // An empty body has no processDefId and is refused with the service's message.
        assertEquals("请选择需要删除的流程模板", failure("/aiot/processDef/deleteProcessDef", "{}"));
    }

    @Test
    public void findProcessDefListForPageGivesANewestFirstPageWithCountsAndTotal() throws Exception {
        String first = saveDef("D1", "Pumping", null).getString("processDefId");
        saveDef("D2", "Mixing", null);
        saveDef("D3", "Drying", null);
        // Two instance rows reference the first definition, so its page row should report
        // processInstpCount 2.
        jdbcTemplate.update("insert into cb_process_inst (process_def_id) values (?), (?)", first, first);

        // Without a page number the first page comes back.
        JSONObject reply = call("/aiot/processDef/findProcessDefListForPage", "{\"pageSize\":2,\"businessParams\":{}}");
        assertEquals(3, reply.getIntValue("total"));
        JSONArray rows = reply.getJSONArray("data");
        assertEquals(2, rows.size());
        assertEquals("D3", rows.getJSONObject(0).getString("processDefCode"));
        // The page listing sends processCfg and processTemplate as empty strings instead of the
        // stored values.
        assertEquals("", rows.getJSONObject(0).getString("processCfg"));
        assertEquals("", rows.getJSONObject(0).getString("processTemplate"));

        rows = call("/aiot/processDef/findProcessDefListForPage", "{\"pageNumber\":2,\"pageSize\":2,\"businessParams\":{}}").getJSONArray("data");
        assertEquals(1, rows.size());
        assertEquals("D1", rows.getJSONObject(0).getString("processDefCode"));
        assertEquals(2, rows.getJSONObject(0).getIntValue("processInstpCount"));
    }

    @Test
    public void findProcessDefListGivesStoredFieldsFilteredByRegionIdCodeNameAndDates() throws Exception {
        String first = saveDef("D1", "Pumping", "R1").getString("processDefId");
        saveDef("D2", "Pump check", "R1");
        saveDef("D3", "Drying", "R2");
        // D1's creation time is moved so that the date-range query below matches only D1.
        jdbcTemplate.update("update cb_process_def set create_date = '2026-01-15 10:00:00' where process_def_code = 'D1'");

        JSONArray all = call("/aiot/processDef/findProcessDefList", "{}").getJSONArray("data");
        assertEquals(3, all.size());
        // Unlike the page listing, the plain list returns the stored template.
        assertEquals("tpl", all.getJSONObject(0).getString("processTemplate"));
        // The regionId header alone limits the list to R1's two definitions.
        assertEquals(2, call("/aiot/processDef/findProcessDefList", "{}", "R1").getJSONArray("data").size());
        assertEquals("D1", call("/aiot/processDef/findProcessDefList", "{\"processDefId\":" + first + "}").getJSONArray("data").getJSONObject(0).getString("processDefCode"));
        assertEquals(1, call("/aiot/processDef/findProcessDefList", "{\"processDefCode\":\"D3\"}").getJSONArray("data").size());
        // The name filter matches a substring: "ump" matches both "Pumping" and "Pump check".
        assertEquals(2, call("/aiot/processDef/findProcessDefList", "{\"processDefName\":\"ump\"}").getJSONArray("data").size());
        JSONArray inRange = call("/aiot/processDef/findProcessDefList",
                "{\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2026-01-31 00:00:00\"}").getJSONArray("data");
        assertEquals(1, inRange.size());
        assertEquals("D1", inRange.getJSONObject(0).getString("processDefCode"));
        // One end alone sets no range.
        assertEquals(3, call("/aiot/processDef/findProcessDefList", "{\"startTime\":\"2026-01-01 00:00:00\"}").getJSONArray("data").size());
    }

    @Test
    public void nodeServiceCallsFindFilterAndDeleteNodes() throws Exception {
        String id = saveDef("D1", "Pumping", "R1").getString("processDefId");
        saveDef("D2", "Other", "R2");

        // An empty query matches all four nodes of the two definitions.
        ProcessDefItem query = new ProcessDefItem();
        assertEquals(4, processDefService.findProcessDefItemList(query).size());
        query.setProcessDefId(id);
        // Filters combine: definition id plus asset model 200 leaves only N2.
        query.setAssetModelId("200");
        List<ProcessDefItem> found = processDefService.findProcessDefItemList(query);
        assertEquals(1, found.size());
        assertEquals("N2", found.get(0).getProcessDefItemCode());
        ProcessDefItem byName = new ProcessDefItem();
        byName.setProcessDefItemCode("N1");
        // The code filter runs across definitions, and each of them has an N1.
        assertEquals(2, processDefService.findProcessDefItemList(byName).size());

        String nodeId = found.get(0).getProcessDefItemId();
        // This overload looks the node up by the id inside the object it is given.
        assertEquals("N2", processDefService.findProcessDefItemByProcessDefItemId(found.get(0)).getProcessDefItemCode());
        assertEquals(2, processDefService.findProcessDefItemByProcessDefId(id).size());
        // A null definition id gives null, not an empty list.
        assertNull(processDefService.findProcessDefItemByProcessDefId((String) null));

        // Deleting one node removes that node and leaves its sibling under the same definition.
        processDefService.deleteProcessDefItem(found.get(0));
        assertNull(processDefService.findProcessDefItemByProcessDefItemId(nodeId));
        assertEquals(1, processDefService.findProcessDefItemByProcessDefId(id).size());

        // This lookup fills in nodes and their outputs but not the definition's template. After
        // N2's deletion only N1 remains, with its one output.
        ProcessDef nodesOnly = processDefService.findProcessDefNodeAndAttributeByProcessDefId(Long.valueOf(id));
        assertNull(nodesOnly.getProcessTemplate());
        assertEquals(1, nodesOnly.getProcessDefItemList().get(0).getProcessDefItemOutPutList().size());
    }

    @Test
    public void outputServiceCallsTakeCodeAndNameFromTheCharacteristicSpec() throws Exception {
        // Only spec 2001 gets a characteristic row; 2002 has none, to show the empty fallback
        // below.
        jdbcTemplate.update("insert into cb_char_spec (char_spec_id, spec_id, char_spec_code, char_spec_name, char_spec_type) values (2001, 200, 'temperature', 'Temperature', '2')");
        JSONObject saved = saveDef("D1", "Pumping", null);
        // Index 1 is N2, whose outputs carry spec ids 2001 and 2002.
        String nodeId = saved.getJSONArray("processDefItemList").getJSONObject(1).getString("processDefItemId");

        ProcessDefItemOutPut query = new ProcessDefItemOutPut();
        query.setProcessDefItemId(nodeId);
        List<ProcessDefItemOutPut> outputs = processDefService.findProcessDefItemOutPutList(query);
        assertEquals(2, outputs.size());
        for (ProcessDefItemOutPut output : outputs) {
            boolean known = "2001".equals(output.getChaSpecId());
            // Code and name come from the characteristic spec row, not from the posted chaSpecCode
            // ("temp" or "load"). An output whose spec has no row lists both as empty strings.
            assertEquals(known ? "temperature" : "", output.getChaSpecCode());
            assertEquals(known ? "Temperature" : "", output.getCharSpecName());
        }
        query.setChaSpecId("2002");
        ProcessDefItemOutPut load = processDefService.findProcessDefItemOutPutList(query).get(0);
        // This overload finds the output by the outPutId inside the object it is given.
        assertEquals("2002", processDefService.findProcessDefItemOutPutByOutPutId(load).getChaSpecId());
        assertEquals(2, processDefService.findProcessDefItemOutPutByProcessDefItemId(nodeId).size());
        // An empty node id gives null rather than an empty list.
        assertNull(processDefService.findProcessDefItemOutPutByProcessDefItemId(""));

        // Deleting one output leaves only the other output of the same node.
        processDefService.deleteProcessDefItemOutPut(load);
        assertNull(processDefService.findProcessDefItemOutPutByOutPutId(load.getOutPutId()));
        assertEquals(1, processDefService.findProcessDefItemOutPutByProcessDefItemId(nodeId).size());

        // An output that saveProcessDefItem stored without a chaSpecId lists with no spec.
        ProcessDefItem bare = new ProcessDefItem();
        // Saving a node directly keeps an output that has no chaSpecId, which saveProcessDef would
        // drop. Its name then lists as empty.
        bare.setProcessDefItemOutPutList(Collections.singletonList(new ProcessDefItemOutPut()));
        query = new ProcessDefItemOutPut();
        query.setProcessDefItemId(processDefService.saveProcessDefItem(bare).getProcessDefItemId());
        assertEquals("", processDefService.findProcessDefItemOutPutList(query).get(0).getCharSpecName());
    }
}
