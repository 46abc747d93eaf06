/*
 * Exercises the process instance endpoints, ProcessInstService and ProdSchedlingJobsService on a
 * small seeded platform. The platform has asset and characteristic specs, a line terminal with two
 * pump terminals plus one pump outside it, and a two-node definition saved through the API before
 * each test. saveInst creates instances that bind definition nodes to terminals. Tests then read
 * back rows, listings, asset trees, characteristic values taken from data points, and a
 * spreadsheet template. defId, speedNode and effNode are filled by the @Before method and used by
 * every test.
 */
package com.ai.bss.simulation.process;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.simulation.process.dto.ProcessInstDto;
import com.ai.bss.simulation.process.model.ProcessInstItem;
import com.ai.bss.simulation.process.model.ProdSchedlingJobs;
import com.ai.bss.simulation.process.service.ProcessInstService;
import com.ai.bss.simulation.process.service.ProdSchedlingJobsService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

public class ProcessInstJobsTest extends AppTestSupport {
    @Autowired
    ProcessInstService processInstService;
    @Autowired
    ProdSchedlingJobsService prodSchedlingJobsService;

    /**
     * Set for each test by platformAndDefinition, since tables are truncated and ids regenerate
     * every time.
     */
    private String defId;
    private String speedNode;
    private String effNode;

    /**
     * Asset model 100 (a line) holds terminals of model 200 (pumps) P1 and P2; OTHER is a pump of
     * another line. Node N1 outputs speed (measured) and mode (static), node N2 eff (calculated).
     */
    @Before
    public void platformAndDefinition() throws Exception {
        // Rows are inserted by column position. For characteristic specs the last column is the
        // type: speed is '2' (measured), mode '1' (static), eff '3' (calculated).
        jdbcTemplate.update("insert into cb_spec values (100, 'Line'), (200, 'Pump')");
        jdbcTemplate.update("insert into cb_char_spec values (2001, 200, 'speed', 'Speed', '2'), (2002, 200, 'mode', 'Mode', '1'),"
                + " (2003, 200, 'eff', 'Efficiency', '3')");
        // resource_full_id gives the path from the line down. P1 and P2 paths start at ROOT, while
        // OTHER's path does not include it.
        jdbcTemplate.update("insert into res_terminal (resource_id, resource_code, resource_name, resource_type, spec_id, resource_full_id, data_status)"
                + " values ('ROOT', 'r', 'Line 1', 1, 100, 'ROOT', 1), ('P1', 'p1', 'Pump 1', 2, 200, 'ROOT,P1', 1),"
                + " ('P2', 'p2', 'Pump 2', 2, 200, 'ROOT,P2', 1), ('OTHER', 'o', 'Pump 9', 2, 200, 'OTHER', 1)");
        // Links ROOT to P1 and P2 as its children, which the asset tree and the per-node terminal
        // lookups read.
        jdbcTemplate.update("insert into res_terminal_rela values ('ROOT', 'P1'), ('ROOT', 'P2')");
        // Both nodes use asset model 200. N1 outputs speed and mode, in that order; N2 outputs
        // eff.
        JSONObject def = call("/aiot/processDef/saveProcessDef", "{\"processDefCode\":\"D1\",\"processTemplate\":\"tpl\",\"processDefItemList\":["
                + "{\"processDefItemCode\":\"N1\",\"assetModelId\":\"200\",\"processDefItemOutPutList\":[{\"chaSpecId\":\"2001\"},{\"chaSpecId\":\"2002\"}]},"
                + "{\"processDefItemCode\":\"N2\",\"assetModelId\":\"200\",\"processDefItemOutPutList\":[{\"chaSpecId\":\"2003\"}]}]}").getJSONObject("data");
        defId = def.getString("processDefId");
        speedNode = def.getJSONArray("processDefItemList").getJSONObject(0).getString("processDefItemId");
        effNode = def.getJSONArray("processDefItemList").getJSONObject(1).getString("processDefItemId");
    }

    private String item(String node, String assetId) {
        // One instance item binding a definition node to a terminal of model 200.
        return "{\"processDefItemId\":\"" + node + "\",\"assetModelId\":\"200\",\"assetId\":\"" + assetId + "\"}";
    }

    /**
     * An instance on the line with N1 on P1 and N2 on P2, or with the items given.
     */
    private Long saveInst(String name, String regionId, String... items) throws Exception {
        // With no items given, N1 is bound to P1 and N2 to P2; otherwise only the given items are
        // sent.
        String itemList = items.length == 0 ? item(speedNode, "P1") + "," + item(effNode, "P2") : String.join(",", items);
        return call("/dmp/processInst/saveProcessInst", "{\"processName\":\"" + name + "\",\"processDefId\":\"" + defId
                + "\",\"assetModelId\":\"100\",\"assetId\":\"ROOT\",\"processInstItemList\":[" + itemList + "]}", regionId)
                .getJSONObject("data").getLong("processId");
    }

    private JSONObject details(Long processId) throws Exception {
        return call("/dmp/processInst/findProcessInstDetailsByProcessId", "{\"processId\":" + processId + "}").getJSONObject("data");
    }

    private Map<String, Object> job(Long processId) {
        // Jobs store process_id as a string, hence String.valueOf. queryForMap fails unless
        // exactly one job row exists.
        return jdbcTemplate.queryForMap("select * from cb_prod_scheduling_jobs where process_id = ?", String.valueOf(processId));
    }

    @Test
    public void saveProcessInstStoresItemsAndADefaultSchedulingJob() throws Exception {
        Long id = saveInst("Run 1", null);
        saveInst("Run 2", null);
        Map<String, Object> row = jdbcTemplate.queryForMap("select * from cb_process_inst where process_id = ?", id);
        // A new instance starts with status "0", and the definition's template is copied onto it.
        assertEquals("0", row.get("process_status"));
        assertEquals("tpl", row.get("process_template"));
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from cb_process_inst_item where process_id = ?", Integer.class, id).intValue());
        Map<String, Object> job = job(id);
        // saveProcessInst creates one job with defaults: priority "1", pacing "5", unit "s".
        assertEquals("1", job.get("priority"));
        assertEquals("5", job.get("scheduling_pacing"));
        assertEquals("s", job.get("unit"));

        // An unknown definition id and a missing assetId each fail with their own message.
        assertEquals("流程模板不存在！", failure("/dmp/processInst/saveProcessInst", "{\"processDefId\":\"999\",\"assetModelId\":\"100\",\"assetId\":\"ROOT\"}"));
        assertEquals("资产模板ID 和资产ID 不能为空！", failure("/dmp/processInst/saveProcessInst", "{\"processDefId\":\"" + defId + "\",\"assetModelId\":\"100\"}"));
    }

    @Test
    public void updateProcessInstChangesFieldsAndItemsAndTakesTheDefinitionsTemplate() throws Exception {
        Long id = saveInst("Run 1", null);
        Long other = saveInst("Run 2", null);
        // The definition's template changes after both instances exist, so the update below must
        // pick up "tpl2".
        jdbcTemplate.update("update cb_process_def set process_template = 'tpl2'");
        Long itemId = jdbcTemplate.queryForObject("select process_item_id from cb_process_inst_item where process_id = ? and asset_id = 'P2'", Long.class, id);

        // The item list holds three cases: an existing item moved to OTHER, a new item carrying
        // processId, and a new item without processId.
        call("/dmp/processInst/updateProcessInst", "{\"processId\":" + id + ",\"processDefId\":\"" + defId + "\",\"assetId\":\"ROOT\",\"remarks\":\"changed\","
                + "\"processInstItemList\":[{\"processItemId\":" + itemId + ",\"assetId\":\"OTHER\"},"
                + "{\"processId\":" + id + ",\"processDefItemId\":\"" + effNode + "\",\"assetModelId\":\"200\",\"assetId\":\"P1\"},"
                + item(speedNode, "P2") + "]}");
        Map<String, Object> row = jdbcTemplate.queryForMap("select * from cb_process_inst where process_id = ?", id);
        assertEquals("changed", row.get("remarks"));
        assertEquals("tpl2", row.get("process_template"));
        // processName was not sent, so the stored name stays.
        assertEquals("Run 1", row.get("process_name"));
        List<String> assets = jdbcTemplate.queryForList("select asset_id from cb_process_inst_item where process_id = ? order by process_item_id", String.class, id);
        // The new item sent without processId is linked to the edited instance too.
        assertEquals(Arrays.asList("P1", "OTHER", "P1", "P2"), assets);
        // Only the edited instance takes the new template; the other keeps "tpl".
        assertEquals("tpl", jdbcTemplate.queryForObject("select process_template from cb_process_inst where process_id = ?", String.class, other));

        // An update without assetId keeps the instance's asset.
        call("/dmp/processInst/updateProcessInst", "{\"processId\":" + id + ",\"processDefId\":\"" + defId + "\"}");
        assertEquals("ROOT", jdbcTemplate.queryForObject("select asset_id from cb_process_inst where process_id = ?", String.class, id));
    }

    @Test
    public void activateProcessInstSetsTheStatusAndMakesAMissingJob() throws Exception {
        Long id = saveInst("Run 1", null);
        // All jobs are removed, so activation has to create one.
        jdbcTemplate.update("delete from cb_prod_scheduling_jobs");

        JSONObject reply = call("/dmp/processInst/activateProcessInst", "{\"processId\":" + id + ",\"processStatus\":\"1\"}").getJSONObject("data");
        assertEquals("1", reply.getString("processStatus"));
        assertEquals("1", jdbcTemplate.queryForObject("select process_status from cb_process_inst where process_id = ?", String.class, id));
        // The recreated job gets the default pacing "5".
        assertEquals("5", job(id).get("scheduling_pacing"));
        call("/dmp/processInst/activateProcessInst", "{\"processId\":" + id + ",\"processStatus\":\"0\"}");
        // Deactivating does not add a second job: one row remains.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from cb_prod_scheduling_jobs", Integer.class).intValue());

        // Without processStatus the call is refused with the service's message.
        assertEquals("请选择确定修改流程状态：1激活，0取消激活", failure("/dmp/processInst/activateProcessInst", "{\"processId\":" + id + "}"));
    }

    @Test
    public void updateProcessInstSchedulingPacingChangesEveryJobOfTheProcess() throws Exception {
        Long id = saveInst("Run 1", null);
        Long other = saveInst("Run 2", null);
        // A second job for the same process, so the update must change every job of the process,
        // not just one.
        jdbcTemplate.update("insert into cb_prod_scheduling_jobs (process_id, scheduling_pacing, unit) values (?, '1', 's')", String.valueOf(id));

        call("/dmp/processInst/updateProcessInstSchedulingPacing", "{\"processId\":\"" + id + "\",\"schedulingPacing\":\"10\",\"unit\":\"m\"}");
        // Both jobs of the process now read pacing 10 in unit m.
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from cb_prod_scheduling_jobs where process_id = ? and scheduling_pacing = '10' and unit = 'm'",
                Integer.class, String.valueOf(id)).intValue());
        // The other process's job keeps its default pacing.
        assertEquals("5", job(other).get("scheduling_pacing"));

        // Missing schedulingPacing is refused.
        assertEquals("参数不能为空！", failure("/dmp/processInst/updateProcessInstSchedulingPacing", "{\"processId\":\"" + id + "\",\"unit\":\"m\"}"));
    }

    @Test
    public void deleteProcessInstRemovesTheInstanceAndItsItems() throws Exception {
        Long id = saveInst("Run 1", null);
        saveInst("Run 2", null);
        call("/dmp/processInst/deleteProcessInst", "{\"processId\":" + id + "}");
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from cb_process_inst", Integer.class).intValue());
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from cb_process_inst_item where process_id = ?", Integer.class, id).intValue());
        // Only the deleted instance's two items go; the other instance's two remain.
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from cb_process_inst_item", Integer.class).intValue());
    }

    @Test
    public void findProcessInstListForPageGivesNamesAndSchedulingOfEachRow() throws Exception {
        saveInst("Run 1", null);
        Long second = saveInst("Run 2", null);
        call("/dmp/processInst/activateProcessInst", "{\"processId\":" + second + ",\"processStatus\":\"1\"}");

        // pageSize 1 with newest first puts Run 2, the activated one, alone on page 1. total still
        // counts both.
        JSONObject reply = call("/dmp/processInst/findProcessInstListForPage", "{\"pageSize\":1,\"businessParams\":{}}");
        assertEquals(2, reply.getIntValue("total"));
        JSONObject row = reply.getJSONArray("data").getJSONObject(0);
        assertEquals("Run 2", row.getString("processName"));
        // The status is shown as display text, which differs between status "1" here and "0" on
        // page 2.
        assertEquals("已激活", row.getString("processStatusDisplay"));
        // The model and asset names are those of the instance's root asset, ROOT. assetNames joins
        // the item terminals' names, each followed by a comma.
        assertEquals("Line", row.getString("assetModelName"));
        assertEquals("Line 1", row.getString("assetName"));
        assertEquals("Pump 1,Pump 2,", row.getString("assetNames"));
        // taskId, pacing and unit are taken from the instance's job row.
        assertEquals(String.valueOf(job(second).get("task_id")), row.getString("taskId"));
        assertEquals("5", row.getString("schedulingPacing"));
        assertEquals("s", row.getString("unit"));
        row = call("/dmp/processInst/findProcessInstListForPage", "{\"pageNumber\":2,\"pageSize\":1,\"businessParams\":{}}").getJSONArray("data").getJSONObject(0);
        assertEquals("未激活", row.getString("processStatusDisplay"));
    }

    @Test
    public void findProcessInstListFiltersByRegionDefinitionAssetStatusAndName() throws Exception {
        saveInst("Pumping A", "R1");
        Long second = saveInst("Pumping B", "R2");
        saveInst("Drying", "R1");
        call("/dmp/processInst/activateProcessInst", "{\"processId\":" + second + ",\"processStatus\":\"1\"}");
        // Drying is moved onto terminal P1 and onto another definition id, so the asset and
        // definition filters each isolate it.
        jdbcTemplate.update("update cb_process_inst set asset_id = 'P1', process_def_id = '42' where process_name = 'Drying'");

        assertEquals(3, call("/dmp/processInst/findProcessInstList", "{}").getJSONArray("data").size());
        // The regionId header limits the list to R1's two instances.
        assertEquals(2, call("/dmp/processInst/findProcessInstList", "{}", "R1").getJSONArray("data").size());
        // Drying no longer matches defId, leaving two.
        assertEquals(2, call("/dmp/processInst/findProcessInstList", "{\"processDefId\":\"" + defId + "\"}").getJSONArray("data").size());
        assertEquals("Drying", call("/dmp/processInst/findProcessInstList", "{\"assetId\":\"P1\"}").getJSONArray("data").getJSONObject(0).getString("processName"));
        assertEquals("Pumping B", call("/dmp/processInst/findProcessInstList", "{\"processStatus\":\"1\"}").getJSONArray("data").getJSONObject(0).getString("processName"));
        // The name filter matches a substring, so "ump" matches both Pumping instances.
        assertEquals(2, call("/dmp/processInst/findProcessInstList", "{\"processName\":\"ump\"}").getJSONArray("data").size());
    }

    @Test
    public void findProcessInstDetailsGivesTemplateItemsAndOutputNames() throws Exception {
        Long id = saveInst("Run 1", null);
        saveInst("Run 2", null);
        JSONObject found = details(id);
        assertEquals("Run 1", found.getString("processName"));
        assertEquals("tpl", found.getString("processTemplate"));
        JSONArray items = found.getJSONArray("processInstItemList");
        assertEquals(2, items.size());
        JSONObject first = items.getJSONObject(0);
        // Item asset names are resolved from terminals. The first item's outputs follow N1's
        // order: speed, then mode.
        assertEquals("Pump 1", first.getString("assetName"));
        JSONArray outputs = first.getJSONArray("processDefItemOutPutList");
        assertEquals(2, outputs.size());
        assertEquals("speed", outputs.getJSONObject(0).getString("chaSpecCode"));
        assertEquals("Speed", outputs.getJSONObject(0).getString("charSpecName"));
        assertEquals("Efficiency", items.getJSONObject(1).getJSONArray("processDefItemOutPutList").getJSONObject(0).getString("charSpecName"));
    }

    @Test
    public void findProcessNodeAssetGivesTheModelsTerminalsBelowTheAsset() throws Exception {
        // With assetId ROOT, each node lists the model 200 terminals below ROOT, P1 then P2, each
        // with its spec name.
        JSONArray nodes = call("/dmp/processInst/findProcessNodeAssetByProcessDefId", "{\"processDefId\":\"" + defId + "\",\"assetId\":\"ROOT\"}").getJSONArray("data");
        assertEquals(2, nodes.size());
        assertEquals("Pump", nodes.getJSONObject(0).getString("assetModelName"));
        JSONArray terminals = nodes.getJSONObject(0).getJSONArray("terminalList");
        assertEquals(2, terminals.size());
        assertEquals("P1", terminals.getJSONObject(0).getString("resourceId"));
        assertEquals("Pump", terminals.getJSONObject(0).getString("specName"));
        assertEquals("P2", terminals.getJSONObject(1).getString("resourceId"));

        nodes = call("/dmp/processInst/findProcessNodeAssetByProcessDefId", "{\"processDefId\":\"" + defId + "\"}").getJSONArray("data");
        // Without assetId, N2's terminal list includes OTHER too, giving all three pumps.
        assertEquals(3, nodes.getJSONObject(1).getJSONArray("terminalList").size());
    }

    @Test
    public void findProcessInstAssetGivesEachTerminalItsParentAndCharacteristicsByType() throws Exception {
        Long id = saveInst("Run 1", null);
        // The second instance uses OTHER, to show its items do not appear in the first instance's
        // asset list.
        saveInst("Run 2", null, item(speedNode, "OTHER"));
        JSONArray assets = call("/dmp/processInst/findProcessInstAssetByProcessId", "{\"processId\":" + id + "}").getJSONArray("data");
        // One entry per item of the instance. Each reports ROOT, the instance's asset, with its
        // name, and the pump spec name.
        assertEquals(2, assets.size());
        for (int i = 0; i < assets.size(); i++) {
            JSONObject asset = assets.getJSONObject(i);
            assertEquals("ROOT", asset.getString("assetId"));
            assertEquals("Line 1", asset.getString("assetName"));
            assertEquals("Pump", asset.getString("specName"));
            JSONArray byType = asset.getJSONArray("charTargetList");
            // The pump spec's characteristics are grouped by type. The expected order is the
            // static group (mode), then the calculated group (eff), then the measured group
            // holding only speed.
            assertEquals(3, byType.size());
            assertEquals("mode", byType.getJSONArray(0).getJSONObject(0).getString("charSpecCode"));
            assertEquals("eff", byType.getJSONArray(1).getJSONObject(0).getString("charSpecCode"));
            assertEquals(1, byType.getJSONArray(2).size());
            assertEquals("speed", byType.getJSONArray(2).getJSONObject(0).getString("charSpecCode"));
        }
    }

    @Test
    public void findProcessInstAssetTreeLinksEachTerminalToItsChildren() throws Exception {
        Long id = saveInst("Run 1", null);
        JSONArray tree = call("/dmp/processInst/findProcessInstAssetTreeByProcessId", "{\"processId\":" + id + "}").getJSONArray("data");
        // The tree holds ROOT and its two children. ROOT has no parent and targets P1 and P2; each
        // pump has ROOT as parent and no targets.
        assertEquals(3, tree.size());
        for (int i = 0; i < tree.size(); i++) {
            JSONObject node = tree.getJSONObject(i);
            if ("ROOT".equals(node.getString("resourceId"))) {
                assertNull(node.getString("parentResourceId"));
                assertEquals(Arrays.asList("P1", "P2"), node.getJSONArray("target").toJavaList(String.class));
            } else {
                assertEquals("ROOT", node.getString("parentResourceId"));
                assertTrue(node.getJSONArray("target").isEmpty());
            }
        }
    }

    @Test
    public void charValuesComeFromEachTerminalsNewestDataPoint() throws Exception {
        Long id = saveInst("Run 1", null);
        saveInst("Run 2", null);
        // P1 has points at 1000 and 2000 for task T1 and at 3000 for T2; P2 has one T1 point at
        // 1500. Each target column holds JSON mapping a characteristic code to its value.
        jdbcTemplate.update("insert into res_terminal_data_point (resource_id, task_instance_id, measure_target, static_target, calculate_target, event_time) values"
                + " ('P1', 'T1', '{\"speed\":\"10\"}', null, null, 1000), ('P1', 'T1', '{\"speed\":\"42\"}', '{\"mode\":\"auto\"}', null, 2000),"
                + " ('P1', 'T2', '{\"speed\":\"99\"}', null, null, 3000), ('P2', 'T1', null, null, '{\"eff\":\"0.9\"}', 1500)");

        JSONArray items = call("/dmp/processInst/findProcessInstCharValue", "{\"processId\":" + id + ",\"taskInstanceId\":\"T1\"}")
                .getJSONObject("data").getJSONArray("processInstItemList");
        JSONObject speed = items.getJSONObject(0).getJSONArray("processDefItemOutPutList").getJSONObject(0);
        // For T1 the newest P1 point, at 2000, supplies speed 42 and, from the same row's static
        // target, mode auto; the older value 10 is ignored.
        assertEquals("42", speed.getString("charSpecValue"));
        assertEquals("2000", speed.getString("eventTime"));
        assertEquals("auto", items.getJSONObject(0).getJSONArray("processDefItemOutPutList").getJSONObject(1).getString("charSpecValue"));
        // Items also carry their definition node's code.
        assertEquals("N1", items.getJSONObject(0).getString("processDefItemCode"));
        assertEquals("0.9", items.getJSONObject(1).getJSONArray("processDefItemOutPutList").getJSONObject(0).getString("charSpecValue"));

        JSONObject scope = call("/dmp/processInst/findProcessInstCharValueForScope", "{\"processId\":" + id + "}");
        // Without a task filter the newest P1 point overall, at 3000, gives speed 99. That row has
        // no static target, so mode is absent rather than taken from an older row. Keys read
        // os.<terminal>.<code>.
        assertEquals("99", scope.getJSONObject("data").getString("os.P1.speed"));
        assertNull(scope.getJSONObject("data").getString("os.P1.mode"));
        assertEquals("0.9", scope.getJSONObject("data").getString("os.P2.eff"));
        // The reply's eventTime is 1500, the time of P2's point. eventTimeStr formats it in the
        // JVM's default time zone, which is why the test formats it the same way.
        assertEquals("1500", scope.getString("eventTime"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1500L)), scope.getString("eventTimeStr"));
    }

    @Test
    public void downloadSimulationTemplateWritesCodesAndNamesRows() throws Exception {
        Long id = saveInst("Run 1", null);
        MockHttpServletResponse response = mockMvc.perform(get("/dmp/processInst/downloadSimulationTemplate").param("processId", String.valueOf(id)))
                .andReturn().getResponse();
        // The attachment is an .xls file, so HSSFWorkbook can read it.
        assertTrue(response.getHeader("Content-Disposition").endsWith(".xls"));
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            Row codes = workbook.getSheetAt(0).getRow(0);
            Row names = workbook.getSheetAt(0).getRow(1);
            // Row 0 holds terminal.code per output (P1.speed, P1.mode, P2.eff), three columns. Row
            // 1 holds terminal name and characteristic name joined with no separator.
            assertEquals(3, codes.getLastCellNum());
            assertEquals("P1.speed", codes.getCell(0).getStringCellValue());
            assertEquals("P2.eff", codes.getCell(2).getStringCellValue());
            assertEquals("Pump 1Mode", names.getCell(1).getStringCellValue());
        }
        response = mockMvc.perform(get("/dmp/processInst/downloadSimulationTemplate")).andReturn().getResponse();
        // Without processId no attachment is written.
        assertNull(response.getHeader("Content-Disposition"));
    }

    @Test
    public void findProcessInstListByAssetIdGivesInstancesWithAnItemOnTheTerminal() throws Exception {
        Long first = saveInst("Run 1", null);
        // The second instance has only a P2 item, so it matches P2 but not P1.
        saveInst("Run 2", null, item(effNode, "P2"));
        JSONArray rows = call("/dmp/processInst/findProcessInstListByAssetId", "{\"businessParams\":{\"assetId\":\"P1\"}}").getJSONArray("data");
        assertEquals(1, rows.size());
        assertEquals(first, rows.getJSONObject(0).getLong("processId"));
        // Each row names the instance's root asset and model, not the terminal searched for.
        assertEquals("Line", rows.getJSONObject(0).getString("assetModelName"));
        assertEquals("Line 1", rows.getJSONObject(0).getString("assetName"));
        assertEquals(2, call("/dmp/processInst/findProcessInstListByAssetId", "{\"businessParams\":{\"assetId\":\"P2\"}}").getJSONArray("data").size());
        // With no assetId in businessParams the list is empty, not every instance.
        assertTrue(call("/dmp/processInst/findProcessInstListByAssetId", "{\"businessParams\":{}}").getJSONArray("data").isEmpty());
    }

    @Test
    public void schedulingJobServiceCallsSaveFindUpdateAndDelete() {
        ProdSchedlingJobs job = new ProdSchedlingJobs();
        job.setProcessId("1");
        job.setTaskName("nightly run");
        job.setTaskStatus("1");
        // The returned job carries the generated taskId used by the lookups below.
        ProdSchedlingJobs saved = prodSchedlingJobsService.saveProdSchedlingJobs(job);
        ProdSchedlingJobs other = new ProdSchedlingJobs();
        other.setProcessId("2");
        other.setTaskName("hourly");
        prodSchedlingJobsService.saveProdSchedlingJobs(other);

        ProdSchedlingJobs query = new ProdSchedlingJobs();
        assertEquals(2, prodSchedlingJobsService.findProdSchedlingJobsList(query).size());
        // Filters combine; taskName matches a substring, so "night" finds "nightly run".
        query.setTaskName("night");
        query.setTaskStatus("1");
        query.setProcessId("1");
        assertEquals(saved.getTaskId(), prodSchedlingJobsService.findProdSchedlingJobsList(query).get(0).getTaskId());
        // First page with size 1. The service writes the overall count, 2, back into pageInfo.
        PageInfo pageInfo = new PageInfo(0, 1);
        assertEquals(1, prodSchedlingJobsService.findProdSchedlingJobsListForPage(new ProdSchedlingJobs(), pageInfo).size());
        assertEquals(2, pageInfo.getTotalNumber());

        saved.setSchedulingPacing("30");
        prodSchedlingJobsService.updateProdSchedlingJobs(saved);
        assertEquals("30", prodSchedlingJobsService.findProdSchedlingJobsListByTaskId(saved.getTaskId()).getSchedulingPacing());
        // The update changed only pacing; the name is kept.
        assertEquals("nightly run", prodSchedlingJobsService.findProdSchedlingJobsByProdSchedlingJobsId(saved).getTaskName());

        prodSchedlingJobsService.deleteProdSchedlingJobs(saved);
        assertNull(prodSchedlingJobsService.findProdSchedlingJobsListByTaskId(saved.getTaskId()));
        // Deleting an already deleted job, and deleting or updating a job with no taskId, each
        // fail with their own message.
        assertEquals("选择需要删除的任务不存在！", messageOf(() -> prodSchedlingJobsService.deleteProdSchedlingJobs(saved)));
        assertEquals("请选择需要删除的任务！", messageOf(() -> prodSchedlingJobsService.deleteProdSchedlingJobs(new ProdSchedlingJobs())));
        assertEquals("请选择需要修改的任务！", messageOf(() -> prodSchedlingJobsService.updateProdSchedlingJobs(new ProdSchedlingJobs())));
    }

    @Test
    public void instanceServiceCallsGiveItemsWithNames() throws Exception {
        Long id = saveInst("Run 1", null);
        ProcessInstDto query = new ProcessInstDto();
        query.setProcessId(id);
        // This lookup fills items and their outputs but leaves the template null.
        ProcessInstDto found = processInstService.findProcessInstNodeAndOutPutListByProcessInstId(query);
        assertNull(found.getProcessTemplate());
        assertEquals(2, found.getProcessInstItemList().get(0).getProcessDefItemOutPutList().size());

        List<ProcessInstItem> items = processInstService.findProcessInstItemListByProcessInstId(id);
        // Items are named from their terminals and asset models; the second item is the one on P2.
        assertEquals("Pump", items.get(0).getAssetModelName());
        assertEquals("Pump 2", items.get(1).getAssetName());
        ProcessInstItem byInstance = new ProcessInstItem();
        byInstance.setProcessId(id);
        assertEquals(2, processInstService.findProcessInstItemListByProcessInstId(byInstance).size());
        assertEquals("P2", processInstService.findProcessInstItemByProcessItemId(items.get(1).getProcessItemId()).getAssetId());
    }

    /**
     * Calls the service directly, so the exception arrives unwrapped and its own message is
     * returned. Finishing without an exception fails the test.
     */
    private String messageOf(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            return e.getMessage();
        }
        throw new AssertionError("no failure");
    }
}
