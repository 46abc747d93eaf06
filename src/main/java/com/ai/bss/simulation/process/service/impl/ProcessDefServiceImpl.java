/*
 * Stores, loads, lists and deletes process definitions together with their items and each item's
 * outputs. These are three levels linked by id strings: an item holds its definition's id as text,
 * and an output holds its item's id. Each save path stamps the region id read from SessionUtils on
 * every row it writes, and the specification-based listings filter by that region when it is not
 * empty. Writes go parent first so a saved parent's id can be copied onto its children, deletes go
 * child first, and reads rebuild the tree through buildProcessDefItem with one query per item.
 */
package com.ai.bss.simulation.process.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.infrastructure.util.DateUtils;
import com.ai.bss.simulation.process.model.ProcessDef;
import com.ai.bss.simulation.process.model.ProcessDefItem;
import com.ai.bss.simulation.process.model.ProcessDefItemOutPut;
import com.ai.bss.simulation.process.repository.ProcessDefItemOutPutRepository;
import com.ai.bss.simulation.process.repository.ProcessDefItemRepository;
import com.ai.bss.simulation.process.repository.ProcessDefRepository;
import com.ai.bss.simulation.process.service.ProcessDefService;
import com.ai.bss.simulation.process.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * Spring bean with field-injected collaborators; each method works from its argument, the session
 * region and the repositories.
 */
@Service
public class ProcessDefServiceImpl  implements ProcessDefService {
    private static final Logger log = LoggerFactory.getLogger(ProcessDefServiceImpl.class);

    @Autowired
    ProcessDefRepository processDefRepository;
    @Autowired
    ProcessDefItemRepository processDefItemRepository;
    @Autowired
    ProcessDefItemOutPutRepository processDefItemOutPutRepository;
    @Autowired
    CharacteristicSpecService characteristicSpecService;
    /**
     * Used only by countProcessIns, to run a native SQL count.
     */
    @Autowired
    EntityManager entityManager;
    /**
     * Merges the given definition into the stored one: each non-null field overwrites and each
     * null field keeps the stored value, so a field can't be cleared through this method. For
     * example, name "B" with a null priority on a stored row with name "A" and priority 3 gives
     * name "B" and priority 3. Items and outputs are then upserted the same way; stored rows not
     * named in the request are left as they are.
     */
    @Override
    public void updateProcessDef(ProcessDef processDef) {
        if(processDef==null || processDef.getProcessDefId()==null) {
            throw new BaseException("请选择流程模板");
        }
        // Read once, then written onto the definition, every item and every output saved below,
        // replacing whatever region they had.
        String regionId = SessionUtils.getRegionId();
        // Loads the full tree, though only the definition row is used; items are looked up again
        // one by one below.
        ProcessDef processDefOld = this.findProcessDefByProcessDefId(processDef.getProcessDefId());
        if(processDefOld==null) {
            throw new BaseException("流程模板不存在！");
        }
        processDefOld.setProcessTemplate(processDef.getProcessTemplate()==null?processDefOld.getProcessTemplate():processDef.getProcessTemplate());
        processDefOld.setProcessCfg(processDef.getProcessCfg()==null?processDefOld.getProcessCfg():processDef.getProcessCfg());
        processDefOld.setIconUrl(processDef.getIconUrl()==null?processDefOld.getIconUrl():processDef.getIconUrl());
        processDefOld.setPriority(processDef.getPriority()==null?processDefOld.getPriority():processDef.getPriority());
        processDefOld.setProcessContext(processDef.getProcessContext()==null?processDefOld.getProcessContext():processDef.getProcessContext());
        processDefOld.setProcessDefName(processDef.getProcessDefName()==null?processDefOld.getProcessDefName():processDef.getProcessDefName());
        processDefOld.setTriggerCondition(processDef.getTriggerCondition()==null?processDefOld.getTriggerCondition():processDef.getTriggerCondition());
        processDefOld.setTriggerType(processDef.getTriggerType()==null?processDefOld.getTriggerType():processDef.getTriggerType());
        processDefOld.setProcessDefStatus(processDef.getProcessDefStatus()==null?processDefOld.getProcessDefStatus():processDef.getProcessDefStatus());
        processDefOld.setRegionId(regionId);
        // Saved before the items so its id can be copied onto them.
        processDefOld = processDefRepository.save(processDefOld);

        List<ProcessDefItem> processDefItemList = processDef.getProcessDefItemList();
        // A null item list leaves the items alone; an empty list does the same, since nothing is
        // iterated.
        if(processDefItemList!=null){
            List<ProcessDefItemOutPut> processDefItemOutPutList = null;
            ProcessDefItem processDefItemOld = null;
            for(ProcessDefItem processDefItem : processDefItemList){
                // Starts from a blank item; only the blank-id branch keeps this object, and the
                // other branch replaces it with the stored row or a fresh one.
                processDefItemOld = new ProcessDefItem();
                // A blank id gets a generated UUID; an id that is given but not stored is kept
                // for the new row.
                if(StringUtils.isEmpty(processDefItem.getProcessDefItemId())){
                    processDefItemOld.setProcessDefItemId(CommonUtils.getUUID());
                }else{
                    processDefItemOld = findProcessDefItemByProcessDefItemId(processDefItem.getProcessDefItemId());
                    if(processDefItemOld==null){
                        processDefItemOld = new ProcessDefItem();
                        processDefItemOld.setProcessDefItemId(processDefItem.getProcessDefItemId());
                    }
                }
                // Links the item to the definition being updated, turning the Long id into text
                // through concatenation with "".
                processDefItemOld.setProcessDefId(processDefOld.getProcessDefId()+"");
                processDefItemOld.setRegionId(regionId);
                processDefItemOld.setAssetModelId(processDefItem.getAssetModelId()==null?processDefItemOld.getAssetModelId():processDefItem.getAssetModelId());
                processDefItemOld.setPriority(processDefItem.getPriority()==null?processDefItemOld.getPriority():processDefItem.getPriority());
                processDefItemOld.setProcessDefItemCode(processDefItem.getProcessDefItemCode()==null?processDefItemOld.getProcessDefItemCode():processDefItem.getProcessDefItemCode());
                processDefItemOld.setProcessDefItemName(processDefItem.getProcessDefItemName()==null?processDefItemOld.getProcessDefItemName():processDefItem.getProcessDefItemName());
                processDefItemOld.setProcessDefItemType(processDefItem.getProcessDefItemType()==null?processDefItemOld.getProcessDefItemType():processDefItem.getProcessDefItemType());
                processDefItemOld.setRemarks(processDefItem.getRemarks()==null?processDefItemOld.getRemarks():processDefItem.getRemarks());
                // When the incoming item carries its own processDefId, that value overrides the
                // link set above; only a null one keeps it.
                processDefItemOld.setProcessDefId(processDefItem.getProcessDefId()==null?processDefItemOld.getProcessDefId():processDefItem.getProcessDefId());
                // Outputs come from the request item, not from the stored item being merged.
                processDefItemOutPutList = processDefItem.getProcessDefItemOutPutList();
                // Saved before its outputs so they are linked to the id of the item as saved.
                processDefItemOld = processDefItemRepository.save(processDefItemOld);
                if(processDefItemOutPutList!=null){
                    ProcessDefItemOutPut processDefItemOutPutOld = null;
                    for(ProcessDefItemOutPut processDefItemOutPut : processDefItemOutPutList){
                        // A null outPutId makes this lookup return null without a query, so an
                        // output without an id becomes a new row, as does one whose id is not
                        // stored.
                        processDefItemOutPutOld = findProcessDefItemOutPutByOutPutId(processDefItemOutPut.getOutPutId());
                        // Outputs with an empty chaSpecId are skipped entirely: not created, not
                        // updated and not removed.
                        if(!StringUtils.isEmpty(processDefItemOutPut.getChaSpecId())){
                            if(processDefItemOutPutOld==null){
                                processDefItemOutPutOld = new ProcessDefItemOutPut();
                            }
                            processDefItemOutPutOld.setRegionId(regionId);
                            processDefItemOutPutOld.setProcessDefItemId(processDefItemOld.getProcessDefItemId());
                            processDefItemOutPutOld.setCharSpecValue(processDefItemOutPut.getCharSpecValue()==null?processDefItemOutPutOld.getCharSpecValue():processDefItemOutPut.getCharSpecValue());
                            // chaSpecId is known to be non-empty here, so the request value always
                            // wins.
                            processDefItemOutPutOld.setChaSpecId(processDefItemOutPut.getChaSpecId()==null?processDefItemOutPutOld.getChaSpecId():processDefItemOutPut.getChaSpecId());
                            processDefItemOutPutOld.setChaSpecCode(processDefItemOutPut.getChaSpecCode()==null?processDefItemOutPutOld.getChaSpecCode():processDefItemOutPut.getChaSpecCode());
                            processDefItemOutPutOld.setPriority(processDefItemOutPut.getPriority()==null?processDefItemOutPutOld.getPriority():processDefItemOutPut.getPriority());
                            processDefItemOutPutRepository.save(processDefItemOutPutOld);
                        }
                    }
                }
            }
        }
    }



    /**
     * Inserts a new definition with its items and their outputs, stamping the session region on
     * each. The definition is saved first and its id, as text, becomes each item's processDefId;
     * each saved item's id becomes its outputs' processDefItemId. Outputs with an empty chaSpecId
     * are not saved.
     */
    @Override
    public ProcessDef saveProcessDef(ProcessDef processDef) {
        List<ProcessDefItem> processDefItemList = processDef.getProcessDefItemList();
        String regionId = SessionUtils.getRegionId();
        processDef.setRegionId(regionId);
        ProcessDef processDefNew = processDefRepository.save(processDef);
        if(processDefItemList!=null){
            List<ProcessDefItemOutPut> processDefItemOutPutList = null;
            for(ProcessDefItem processDefItem : processDefItemList){
                // Read from the request item before it is replaced by its saved copy below.
                processDefItemOutPutList = processDefItem.getProcessDefItemOutPutList();
                processDefItem.setProcessDefId(String.valueOf(processDefNew.getProcessDefId()));
                processDefItem.setRegionId(regionId);
                // A blank id gets a UUID; a given id is passed to save as is.
                if(StringUtils.isEmpty(processDefItem.getProcessDefItemId())){
                    processDefItem.setProcessDefItemId(CommonUtils.getUUID());
                }
                processDefItem = processDefItemRepository.save(processDefItem);
                if(processDefItemOutPutList!=null){
                    for(ProcessDefItemOutPut processDefItemOutPut : processDefItemOutPutList){
                        if(!StringUtils.isEmpty(processDefItemOutPut.getChaSpecId())){
                            processDefItemOutPut.setProcessDefItemId(processDefItem.getProcessDefItemId());
                            processDefItemOutPut.setRegionId(regionId);
                            processDefItemOutPutRepository.save(processDefItemOutPut);
                        }
                    }
                }
            }
            // Puts the request's item list on the returned definition, whose objects now carry the
            // ids, region and definition link set above.
            processDefNew.setProcessDefItemList(processDefItemList);
        }
        return processDefNew;
    }
    /**
     * Removes a definition and everything under it, children first: each item's outputs, then all
     * items, then the definition. The stored row is reloaded by id, so only the argument's id
     * matters; an id with no stored row raises BaseException before anything is deleted.
     */
    @Override
    public void deleteProcessDef(ProcessDef processDef) {
        SessionUtils.getRegionId();
        if(processDef==null || processDef.getProcessDefId()==null) {
            throw new BaseException("请选择需要删除的流程模板");
        }
        processDef =findProcessDefByProcessDefId(processDef.getProcessDefId());
        if(processDef==null) {
            throw new BaseException("流程模板不存在！");
        }
        // Looked up by the id as text, the form in which items store it.
        List<ProcessDefItem> processDefItemList =findProcessDefItemByProcessDefId(String.valueOf(processDef.getProcessDefId()));
        if(processDefItemList!=null){
            List<ProcessDefItemOutPut> processDefItemOutPutList = null;
            for(ProcessDefItem processDefItem:processDefItemList){
                // One query per item; outputs go before the items they point to.
                processDefItemOutPutList = findProcessDefItemOutPutByProcessDefItemId(processDefItem.getProcessDefItemId());
                processDefItemOutPutRepository.deleteAll(processDefItemOutPutList);
            }
            processDefItemRepository.deleteAll(processDefItemList);
        }
        processDefRepository.delete(processDef);
    }

    /**
     * Lists definitions of the session region that match the filter's non-null fields, newest
     * createDate first. Without pageInfo every match is returned as loaded. With pageInfo one page
     * is returned, its total is written back into pageInfo, processCfg and processTemplate are
     * blanked, and each definition gets an instance count from a native query.
     */
    @Override
    public List<ProcessDef> findProcessDefForPage(ProcessDef processDef,PageInfo pageInfo){
        String regionId = SessionUtils.getRegionId();
        Specification<ProcessDef> specification = new Specification<ProcessDef>() {
            public Predicate toPredicate(Root<ProcessDef> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                // Each filter adds a predicate only when present, and and() over an empty array is
                // true, so a null filter with an empty region lists every definition.
                if(StringUtils.isNotEmpty(regionId)){
                    list.add(criteriaBuilder.equal(root.get("regionId"), regionId));
                }
                if(processDef!=null && processDef.getProcessDefId()!=null){
                    list.add(criteriaBuilder.equal(root.get("processDefId"), processDef.getProcessDefId()));
                }
                if(processDef!=null && processDef.getProcessDefCode()!=null){
                    list.add(criteriaBuilder.equal(root.get("processDefCode"), processDef.getProcessDefCode()));
                }
                if(processDef!=null && !StringUtils.isEmpty(processDef.getProcessDefName())){
                    // Substring match: name "abc" becomes LIKE "%abc%", and any % or _ in the
                    // input acts as a wildcard.
                    list.add(criteriaBuilder.like(root.get("processDefName"), "%" + processDef.getProcessDefName()+ "%"));
                }
                // The date range applies only when both ends are given, so a start alone is
                // ignored. Both strings are parsed by DateUtils.strToDateLong, and between
                // includes both ends.
                if(processDef!=null &&!StringUtils.isEmpty(processDef.getStartTime()) &&!StringUtils.isEmpty(processDef.getEndTime())){
                    list.add(criteriaBuilder.between(root.get("createDate"), DateUtils.strToDateLong(processDef.getStartTime()),DateUtils.strToDateLong(processDef.getEndTime())));
                }
                Predicate [] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };

        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        if(pageInfo==null){
            return processDefRepository.findAll(specification, sort);
        }else {
            // Spring Data's PageRequest counts pages from zero, so pageInfo.getPageNumber() is
            // taken as zero-based.
            Pageable pageable = new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize(), sort);
            Page<ProcessDef> processDefPage = processDefRepository.findAll(specification, pageable);
            if(processDefPage.getContent()!=null) {
                for (ProcessDef processDef1 : processDefPage.getContent()) {
                    // Page listings return these two fields as empty strings; the loaders by id
                    // return them whole.
                    processDef1.setProcessCfg("");
                    processDef1.setProcessTemplate("");
                }
            }
            // Total across all pages, for the caller's pager.
            pageInfo.setTotalNumber(processDefPage.getTotalElements());
            List<ProcessDef> processDefList = processDefPage.getContent();
            if(processDefList!=null && processDefList.size()!=0){
                for(ProcessDef processDef1 : processDefList){
                    // One count query per definition on the page; a page of 10 costs 10 extra
                    // queries.
                    processDef1.setProcessInstpCount(countProcessIns(processDef1.getProcessDefId()));
                }
            }
            return processDefList;
        }
    }

    /**
     * Counts the rows of the definition left-joined with its instances. A null id returns 0
     * without a query. Because the id is a Long, appending it puts only digits and an optional
     * minus sign into the SQL text.
     */
    private Long countProcessIns(Long processDefId) {
        if(processDefId==null){
            return 0L;
        }
        StringBuilder sqlValue = new StringBuilder("select count(1) cou from cb_process_def cpd left join cb_process_inst cpi on cpd.PROCESS_DEF_ID  = cpi.PROCESS_DEF_ID where cpd.PROCESS_DEF_ID  =  ");
        sqlValue.append(processDefId);
        String sqlStr = sqlValue.toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        // Declares the cou column as LONG through Hibernate's SQLQuery, so getSingleResult yields
        // a Long and the cast below holds instead of a driver-chosen numeric type.
        query.unwrap(SQLQuery.class).addScalar("cou", StandardBasicTypes.LONG);
        return (Long) query.getSingleResult();
    }

    /**
     * Loads by the argument's id and fills in items and their outputs; a missing argument or id
     * raises BaseException, and an unknown id returns null.
     */
    @Override
    public ProcessDef findProcessDefByProcessDefId(ProcessDef processDef) {
        if(processDef==null || processDef.getProcessDefId()==null){
            throw new BaseException("processId不能为空！");
        }
        processDef = processDefRepository.findByProcessDefId(processDef.getProcessDefId());
        return buildProcessDefItem(processDef);
    }
    /**
     * Builds the same tree as the Long loader, but sets processTemplate to null before returning;
     * processCfg is kept.
     */
    @Override
    public ProcessDef findProcessDefNodeAndAttributeByProcessDefId(Long processDefId) {
        if(processDefId==null){
            throw new BaseException("processId不能为空！");
        }
        ProcessDef processDef =processDefRepository.findByProcessDefId(processDefId);
        processDef = buildProcessDefItem(processDef);
        processDef.setProcessTemplate(null);
        return processDef;
    }
    @Override
    public ProcessDef findProcessDefByProcessDefId(Long processDefId) {
        if(processDefId==null){
            throw new BaseException("processId不能为空！");
        }
        ProcessDef processDef =processDefRepository.findByProcessDefId(processDefId);
        return buildProcessDefItem(processDef);
    }

    /**
     * Attaches the definition's items, and each item's outputs, to the entity passed in and
     * returns that same object. A null input or null id gives null. Costs one query for the items
     * plus one per item.
     */
    private ProcessDef buildProcessDefItem(ProcessDef processDef){
        if(processDef==null || processDef.getProcessDefId()==null){
            return null;
        }
        List<ProcessDefItem> processDefItemList = findProcessDefItemByProcessDefId(String.valueOf(processDef.getProcessDefId()));
        if(processDefItemList!=null){
            for (ProcessDefItem processDefItem1 : processDefItemList) {
                processDefItem1.setProcessDefItemOutPutList(findProcessDefItemOutPutByProcessDefItemId(processDefItem1.getProcessDefItemId()));
            }
        }
        processDef.setProcessDefItemList(processDefItemList);
        return processDef;
    }


    /**
     * Saves one item, then every output in its list, linking each to the item's id and the session
     * region. Unlike saveProcessDef, outputs are saved whether or not chaSpecId is set.
     */
    @Override
    public ProcessDefItem saveProcessDefItem(ProcessDefItem processDefItem) {
        List<ProcessDefItemOutPut> processDefItemOutPutList = processDefItem.getProcessDefItemOutPutList();
        String regionId = SessionUtils.getRegionId();
        processDefItem.setRegionId(regionId);
        // The id is assigned here, not generated by Hibernate: a blank one gets a UUID.
        if(StringUtils.isEmpty(processDefItem.getProcessDefItemId())){
            processDefItem.setProcessDefItemId(CommonUtils.getUUID());
        }
        processDefItem = processDefItemRepository.save(processDefItem);
        if(processDefItemOutPutList!=null){
            for(ProcessDefItemOutPut processDefItemOutPut : processDefItemOutPutList){
                processDefItemOutPut.setProcessDefItemId(processDefItem.getProcessDefItemId());
                processDefItemOutPut.setRegionId(regionId);
                processDefItemOutPutRepository.save(processDefItemOutPut);
            }
            // Puts the outputs back on the saved item, which is the object returned.
            processDefItem.setProcessDefItemOutPutList(processDefItemOutPutList);
        }
        return processDefItem;
    }
    /**
     * Reloads the item by id and deletes that row; its outputs are not touched here.
     */
    @Override
    public void deleteProcessDefItem(ProcessDefItem processDefItem) {
        if(processDefItem==null || processDefItem.getProcessDefItemId()==null) {
            throw new BaseException("请选择需要删除的流程模板");
        }
        processDefItem = findProcessDefItemByProcessDefItemId(processDefItem.getProcessDefItemId());
        processDefItemRepository.delete(processDefItem);
    }

    /**
     * Lists items of the session region that match the filter's non-null fields, newest createDate
     * first, with the name matched as a substring. With key #p0 the argument is the cache key in
     * ProcessDefItemArr, so a call with an argument the cache treats as equal gets the stored list
     * without running this body.
     */
    @Override
    @Cacheable(cacheNames = "ProcessDefItemArr", key="#p0")
    public List<ProcessDefItem> findProcessDefItemList(ProcessDefItem processDefItem) {
        String regionId = SessionUtils.getRegionId();
        Specification<ProcessDefItem> specification = new Specification<ProcessDefItem>() {
            public Predicate toPredicate(Root<ProcessDefItem> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                if(StringUtils.isNotEmpty(regionId)){
                    list.add(criteriaBuilder.equal(root.get("regionId"), regionId));
                }
                if(processDefItem !=null && processDefItem.getProcessDefId()!=null){
                    list.add(criteriaBuilder.equal(root.get("processDefId"), processDefItem.getProcessDefId()));
                }
                if(processDefItem !=null && processDefItem.getAssetModelId()!=null){
                    list.add(criteriaBuilder.equal(root.get("assetModelId"), processDefItem.getAssetModelId()));
                }
                if(processDefItem !=null && processDefItem.getProcessDefItemCode()!=null){
                    list.add(criteriaBuilder.equal(root.get("processDefItemCode"), processDefItem.getProcessDefItemCode()));
                }
                if(processDefItem !=null && !StringUtils.isEmpty(processDefItem.getProcessDefItemName())){
                    list.add(criteriaBuilder.like(root.get("processDefItemName"), "%" + processDefItem.getProcessDefItemName()+ "%"));
                }
                Predicate [] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };
        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        return processDefItemRepository.findAll(specification, sort);
    }

    @Override
    public ProcessDefItem findProcessDefItemByProcessDefItemId(ProcessDefItem processDefItem) {
        if(processDefItem==null || processDefItem.getProcessDefItemId()==null){
            throw new BaseException("processId不能为空！");
        }
        return processDefItemRepository.findByProcessDefItemId(processDefItem.getProcessDefItemId());
    }

    /**
     * A null id raises BaseException; updateProcessDef and deleteProcessDefItem only call this
     * with an id already checked.
     */
    @Override
    public ProcessDefItem findProcessDefItemByProcessDefItemId(String processDefItemId) {
        if(processDefItemId==null){
            throw new BaseException("processDefItemId不能为空！");
        }
        return processDefItemRepository.findByProcessDefItemId(processDefItemId);
    }

    /**
     * Returns null for a null id instead of throwing; buildProcessDefItem and deleteProcessDef
     * both check for null.
     */
    @Override
    public List<ProcessDefItem> findProcessDefItemByProcessDefId(String processDefId) {
        if(processDefId==null){
            return null;
        }
        return processDefItemRepository.findProcessDefItemByProcessDefId(processDefId);
    }

    /**
     * Saves the output as given apart from the region; the processDefItemId link is the caller's
     * to set.
     */
    @Override
    public ProcessDefItemOutPut saveProcessDefItemOutPut(ProcessDefItemOutPut processDefItemOutPut) {
        String regionId = SessionUtils.getRegionId();
        processDefItemOutPut.setRegionId(regionId);
        return processDefItemOutPutRepository.save(processDefItemOutPut);
    }
    /**
     * Reloads the output by id and deletes the stored row.
     */
    @Override
    public void deleteProcessDefItemOutPut(ProcessDefItemOutPut processDefItemOutPut) {
        if(processDefItemOutPut==null || processDefItemOutPut.getOutPutId()==null) {
            throw new BaseException("请选择需要删除的流程模板");
        }
        processDefItemOutPut = findProcessDefItemOutPutByOutPutId(processDefItemOutPut.getOutPutId());
        processDefItemOutPutRepository.delete(processDefItemOutPut);
    }

    /**
     * Lists outputs of the session region filtered by item id, chaSpecId and chaSpecCode, then
     * fills each one's code and name from its characteristic spec, one lookup per output. The
     * result is cached in ProcessDefItemOutPutArr, keyed on the argument.
     */
    @Override
    @Cacheable(cacheNames = "ProcessDefItemOutPutArr", key="#p0")
    public List<ProcessDefItemOutPut> findProcessDefItemOutPutList(ProcessDefItemOutPut processDefItemOutPut) {
        String regionId = SessionUtils.getRegionId();
        Specification<ProcessDefItemOutPut> specification = new Specification<ProcessDefItemOutPut>() {
            public Predicate toPredicate(Root<ProcessDefItemOutPut> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                if(StringUtils.isNotEmpty(regionId)){
                    list.add(criteriaBuilder.equal(root.get("regionId"), regionId));
                }
                if(processDefItemOutPut !=null && processDefItemOutPut.getProcessDefItemId()!=null){
                    list.add(criteriaBuilder.equal(root.get("processDefItemId"), processDefItemOutPut.getProcessDefItemId()));
                }
                if(processDefItemOutPut !=null && processDefItemOutPut.getChaSpecId()!=null){
                    list.add(criteriaBuilder.equal(root.get("chaSpecId"), processDefItemOutPut.getChaSpecId()));
                }
                if(processDefItemOutPut !=null && processDefItemOutPut.getChaSpecCode()!=null){
                    list.add(criteriaBuilder.equal(root.get("chaSpecCode"), processDefItemOutPut.getChaSpecCode()));
                }
                Predicate [] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };
        List<ProcessDefItemOutPut> processDefItemOutPutList  = processDefItemOutPutRepository.findAll(specification);
        if(processDefItemOutPutList!=null && processDefItemOutPutList.size()!=0){
            CharacteristicSpec characteristicSpec = null;
            for(ProcessDefItemOutPut processDefItemOutPut1:processDefItemOutPutList){
                // chaSpecId must hold a number; a non-numeric value makes Long.parseLong throw and
                // fails the whole listing. An output stored without one has no spec.
                characteristicSpec = StringUtils.isEmpty(processDefItemOutPut1.getChaSpecId()) ? null
                        : characteristicSpecService.acquireCharacteristicSpec (Long.parseLong(processDefItemOutPut1.getChaSpecId()));
                // The spec's code replaces the stored chaSpecCode; with no spec, both code and
                // name become empty strings.
                processDefItemOutPut1.setChaSpecCode(characteristicSpec==null?"":characteristicSpec.getCharSpecCode());
                processDefItemOutPut1.setCharSpecName(characteristicSpec==null?"":characteristicSpec.getCharSpecName());
            }
        }
        return processDefItemOutPutList;
    }

    @Override
    public ProcessDefItemOutPut findProcessDefItemOutPutByOutPutId(ProcessDefItemOutPut processDefItemOutPut) {
        if(processDefItemOutPut==null || processDefItemOutPut.getOutPutId()==null){
            throw new BaseException("processId不能为空！");
        }
        return findProcessDefItemOutPutByOutPutId(processDefItemOutPut.getOutPutId());
    }

    /**
     * Null maps to null without a query, which lets updateProcessDef insert outputs that have no
     * id yet.
     */
    @Override
    public ProcessDefItemOutPut findProcessDefItemOutPutByOutPutId(Long outPutId) {
        if(outPutId==null){
            return null;
        }
        return  processDefItemOutPutRepository.findByOutPutId(outPutId);
    }

    /**
     * A null or empty id gives null rather than an empty list, so callers check before iterating.
     */
    @Override
    public List<ProcessDefItemOutPut> findProcessDefItemOutPutByProcessDefItemId(String processDefItemId) {
        if(StringUtils.isEmpty(processDefItemId)){
            return null;
        }
        return processDefItemOutPutRepository.findProcessDefItemOutPutByProcessDefItemId(processDefItemId);
    }
}
