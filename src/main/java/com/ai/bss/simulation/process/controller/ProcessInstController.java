/*
 * Exposes process instances as endpoints under /dmp/processInst, each one delegating to
 * ProcessInstService. Most handlers take a JSON body, either a ProcessInst or a ProcessInstDto
 * query, and wrap the service result in a ResponseResult. The two paged lists build a PageInfo
 * from the request and read the total back from it after the service fills it. Two handlers
 * differ: findProcessInstCharValueForScope returns the service's Map unwrapped, and
 * downloadSimulationTemplate is a GET that takes optional query parameters and passes the raw
 * servlet response to the service.
 */
package com.ai.bss.simulation.process.controller;

import com.ai.bss.asset.spec.dto.TerminalAssetDto;
import com.ai.bss.infrastructure.annotations.EnableExportException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.simulation.process.dto.ProcessInstDto;
import com.ai.bss.simulation.process.model.ProcessDefItem;
import com.ai.bss.simulation.process.model.ProcessInst;
import com.ai.bss.simulation.process.model.ProdSchedlingJobs;
import com.ai.bss.simulation.process.service.ProcessDefService;
import com.ai.bss.simulation.process.service.ProcessInstService;
import com.ai.bss.terminal.dto.TerminalRelationSceneDto;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dmp/processInst")
public class ProcessInstController {
    /**
     * Every handler in this class delegates to this service.
     */
    @Autowired
    ProcessInstService processInstService;
    @Autowired
    ProcessDefService processDefService;

    @PostMapping("saveProcessInst")
    public ResponseResult saveProcessInst(@RequestBody ProcessInst processInst) {
        // The instance returned by the service replaces the request body, so the reply reflects
        // the service's result.
        processInst = processInstService.saveProcessInst(processInst);
        return ResponseResult.sucess(processInst);
    }

    @PostMapping("updateProcessInst")
    public ResponseResult updateProcessInst(@RequestBody ProcessInst processInst) {
        // Unlike the definition update, this one returns the instance the service gives back.
        processInst = processInstService.updateProcessInst(processInst);
        return ResponseResult.sucess(processInst);
    }

    @PostMapping("activateProcessInst")
    public ResponseResult activateProcessInst(@RequestBody ProcessInst processInst) {
        // Activation also returns the service's resulting instance rather than a bare success.
        processInst = processInstService.activateProcessInst(processInst);
        return ResponseResult.sucess(processInst);
    }

    @PostMapping("updateProcessInstSchedulingPacing")
    public ResponseResult updateProcessInstSchedulingPacing(@RequestBody ProdSchedlingJobs prodSchedlingJobs) {
        processInstService.updateProcessInstSchedulingPacing(prodSchedlingJobs);
        return ResponseResult.sucess();
    }

    @PostMapping("deleteProcessInst")
    public ResponseResult deleteProcessInst(@RequestBody ProcessInst processInst) {
        // Only success comes back; nothing about the deleted instance is returned.
        processInstService.deleteProcessInst(processInst);
        return ResponseResult.sucess();
    }

    @PostMapping("findProcessInstListForPage")
    public ResponseResult findProcessInstListForPage(@RequestBody RequestParams<ProcessInst> requestParams) {
        // Same paging rule as the definition list. A given page number drops by one (page 2
        // becomes 1), a missing one is the first page (0), and a missing size becomes 10.
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        PageInfo pageInfo = new PageInfo(pageNumber, pageSize);
        List<ProcessInst> dtoList = processInstService.findProcessInstListForPage(requestParams.getBusinessParams(), pageInfo);
        // The total is read from PageInfo after the query, so it reflects what the service wrote
        // there during the call.
        return ResponseResult.sucess(pageInfo.getTotalNumber(), dtoList);
    }

    @PostMapping("findProcessInstList")
    public ResponseResult findProcessInstList(@RequestBody ProcessInst processInst) {
        // Reuses the paged query with a null PageInfo; the reply holds only the list, with no
        // total.
        List<ProcessInst> dtoList = processInstService.findProcessInstListForPage(processInst, null);
        return ResponseResult.sucess(dtoList);
    }

    @PostMapping("findProcessInstDetailsByProcessId")
    public ResponseResult findProcessInstDetailsByProcessId(@RequestBody ProcessInstDto processInstDto) {
        // The DTO returned by the service replaces the posted one, which acts only as the query.
        processInstDto = processInstService.findProcessInstByProcessInstId(processInstDto);
        return ResponseResult.sucess(processInstDto);
    }

    @PostMapping("findProcessNodeAssetByProcessDefId")
    public ResponseResult findProcessNodeAssetByProcessDefId(@RequestBody ProcessInstDto processInstDto) {
        // This lookup and the next two all take a ProcessInstDto as the query and wrap the
        // service's list unchanged in a success reply.
        List<ProcessDefItem> processDefItemList = processInstService.findProcessNodeAssetByProcessDefId(processInstDto);
        return ResponseResult.sucess(processDefItemList);
    }

    @PostMapping("findProcessInstAssetByProcessId")
    public ResponseResult findProcessInstAssetByProcessId(@RequestBody ProcessInstDto processInstDto) {
        List<TerminalAssetDto> assetList = processInstService.findProcessInstAssetByProcessId(processInstDto);
        return ResponseResult.sucess(assetList);
    }

    @PostMapping("findProcessInstAssetTreeByProcessId")
    public ResponseResult findProcessInstAssetTreeByProcessId(@RequestBody ProcessInstDto processInstDto) {
        List<TerminalRelationSceneDto> assetList = processInstService.findProcessInstAssetTreeByProcessId(processInstDto);
        return ResponseResult.sucess(assetList);
    }

    @PostMapping("findProcessInstCharValue")
    public ResponseResult findProcessInstCharValue(@RequestBody ProcessInstDto processInstDto) {
        // Takes a DTO query but answers with a ProcessInst entity from the service.
        ProcessInst processInst = processInstService.findProcessInstCharValue(processInstDto);
        return ResponseResult.sucess(processInst);
    }

    @PostMapping("findProcessInstCharValueForScope")
    public Map findProcessInstCharValueForScope(@RequestBody ProcessInstDto processInstDto) {
        // The service's Map becomes the raw response body, without the ResponseResult wrapper the
        // other handlers use, so callers get a different JSON shape here.
        return processInstService.findProcessInstCharValueForScope(processInstDto);
    }

    /**
     * All query parameters are optional strings passed through unparsed, so any of them may reach
     * the service as null; the servlet response is handed on as well.
     */
    @EnableExportException
    @RequestMapping(value = "/downloadSimulationTemplate", method = RequestMethod.GET)
    public ResponseResult downloadSimulationTemplate(@RequestParam(required = false) String processId, @RequestParam(required = false) String startTime,
                                                     @RequestParam(required = false) String endTime, @RequestParam(required = false) String schedulingPacing,
                                                     @RequestParam(required = false) String unit, @RequestParam(required = false) String dataNum, HttpServletResponse response) {
        processInstService.downloadSimulationTemplate(processId, startTime, endTime, schedulingPacing, unit, dataNum, response);
        // A success result is returned once the service call completes without throwing.
        return ResponseResult.sucess();
    }

    //终端的进行实例分页列表
    @PostMapping("findProcessInstListByAssetId")
    public ResponseResult findProcessInstListByAssetId(@RequestBody RequestParams<ProcessInst> requestParams) {
        // Same paging shift as the other lists: page 4 becomes 3, a missing page is the first
        // page (0), and a missing size becomes 10.
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        PageInfo pageInfo = new PageInfo(pageNumber, pageSize);
        // A separate service query from findProcessInstListForPage, but with the same request
        // shape and the same PageInfo handling.
        List<ProcessInst> dtoList = processInstService.findProcessInstListByAssetId(requestParams.getBusinessParams(), pageInfo);
        // As in the other paged lists, the total held in PageInfo goes into the reply.
        return ResponseResult.sucess(pageInfo.getTotalNumber(), dtoList);
    }

}
