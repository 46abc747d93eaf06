/*
 * Exposes process definitions as POST endpoints under /aiot/processDef. Each handler binds the
 * JSON body, hands it to ProcessDefService and wraps the result in a ResponseResult; the
 * controller keeps no state of its own. Definitions, their items and item outputs are saved
 * through separate calls. Both list endpoints use the same service query: the paged one passes a
 * PageInfo and reads the total back from it after the call, while the unpaged one passes null and
 * returns only the list.
 */
package com.ai.bss.simulation.process.controller;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.simulation.process.model.ProcessDef;
import com.ai.bss.simulation.process.model.ProcessDefItem;
import com.ai.bss.simulation.process.model.ProcessDefItemOutPut;
import com.ai.bss.simulation.process.service.ProcessDefService;
import com.ai.bss.simulation.process.service.ProcessInstService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/aiot/processDef")
public class ProcessDefController {
    @Autowired
    ProcessInstService processInstService;
    @Autowired
    ProcessDefService processDefService;

    @PostMapping("saveProcessDef")
    public ResponseResult saveProcessDef(@RequestBody ProcessDef processDef) {
        // The service's return value replaces the posted object, so the reply shows what the
        // service produced, not just what the client sent.
        processDef = processDefService.saveProcessDef(processDef);
        return ResponseResult.sucess(processDef);
    }

    @PostMapping("updateProcessDef")
    public ResponseResult updateProcessDef(@RequestBody ProcessDef processDef) {
        // Unlike the save handlers, nothing from the update is returned; the reply only signals
        // success.
        processDefService.updateProcessDef(processDef);
        return ResponseResult.sucess();
    }

    @PostMapping("saveProcessDefItem")
    public ResponseResult saveProcessDefItem(@RequestBody ProcessDefItem processDefItem) {
        processDefItem = processDefService.saveProcessDefItem(processDefItem);
        return ResponseResult.sucess(processDefItem);
    }

    @PostMapping("saveProcessDefItemOutPut")
    public ResponseResult saveProcessDefItemOutPut(@RequestBody ProcessDefItemOutPut processDefItemOutPut) {
        processDefItemOutPut = processDefService.saveProcessDefItemOutPut(processDefItemOutPut);
        return ResponseResult.sucess(processDefItemOutPut);
    }

    @PostMapping("deleteProcessDef")
    public ResponseResult deleteProcessDef(@RequestBody ProcessDef processDef) {
        // As with update, the reply carries no data, only success.
        processDefService.deleteProcessDef(processDef);
        return ResponseResult.sucess();
    }

    @PostMapping("findProcessDefListForPage")
    public ResponseResult findProcessDefListForPage(@RequestBody RequestParams<ProcessDef> requestParams) {
        // A supplied page number is shifted down by one before it reaches PageInfo (3 becomes 2).
        // When the page number is absent, the first page (0) is used. Page size defaults to 10.
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        PageInfo pageInfo = new PageInfo(pageNumber, pageSize);
        List<ProcessDef> dtoList = processDefService.findProcessDefForPage(requestParams.getBusinessParams(), pageInfo);
        // The total is read from PageInfo after the service call, so it holds whatever the service
        // stored in that same object during the query, not a count made here.
        return ResponseResult.sucess(pageInfo.getTotalNumber(), dtoList);
    }

    @PostMapping("findProcessDefList")
    public ResponseResult findProcessDefList(@RequestBody ProcessDef processDef) {
        // Passing null as the PageInfo reuses the paged query; since there is no PageInfo to read
        // a total from, the reply carries only the list.
        List<ProcessDef> processDefList = processDefService.findProcessDefForPage(processDef, null);
        return ResponseResult.sucess(processDefList);
    }

    @PostMapping("findProcessDefByProcessDefId")
    public ResponseResult findProcessDefByProcessDefId(@RequestBody ProcessDef processDef) {
        // The definition found by the service replaces the request body, which served only as the
        // lookup key.
        processDef = processDefService.findProcessDefByProcessDefId(processDef);
        return ResponseResult.sucess(processDef);
    }

}
