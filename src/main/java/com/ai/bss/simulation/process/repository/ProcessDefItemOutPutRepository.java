/*
 * Spring Data JPA repository for ProcessDefItemOutPut with a cache layer in front of it. Lookups
 * by output id and by process definition item id are cached, and the save, delete and deleteAll
 * overrides clear those caches plus ProcessDefItemOutPutArr completely on each call. Inherited
 * write methods not redeclared here, such as saveAll or deleteById, carry no eviction, so cached
 * results can outlive such writes.
 */
package com.ai.bss.simulation.process.repository;

import com.ai.bss.simulation.process.model.ProcessDefItemOutPut;

import java.io.Serializable;
import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Repository;

@Repository
public interface ProcessDefItemOutPutRepository extends JpaRepository<ProcessDefItemOutPut, Serializable>,
        JpaSpecificationExecutor<ProcessDefItemOutPut> {
    /**
     * Whole caches are cleared rather than one key, so saving a single output also drops every
     * cached list for unrelated process definition items.
     */
    @Caching(evict = {
            @CacheEvict(value = "ProcessDefItemOutPut",allEntries = true),
            @CacheEvict(value = "ProcessDefItemOutPutByDeftItemId",allEntries = true),
            @CacheEvict(value = "ProcessDefItemOutPutArr",allEntries = true)
    })
    @Override
    @NonNull
    <S extends ProcessDefItemOutPut> S save(@NonNull S entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessDefItemOutPut",allEntries = true),
            @CacheEvict(value = "ProcessDefItemOutPutByDeftItemId",allEntries = true),
            @CacheEvict(value = "ProcessDefItemOutPutArr",allEntries = true)
    })
    @Override
    void delete(@NonNull ProcessDefItemOutPut entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessDefItemOutPut",allEntries = true),
            @CacheEvict(value = "ProcessDefItemOutPutByDeftItemId",allEntries = true),
            @CacheEvict(value = "ProcessDefItemOutPutArr",allEntries = true)
    })
    @Override
    void deleteAll(Iterable<? extends ProcessDefItemOutPut> entities);

    @Cacheable(cacheNames = "ProcessDefItemOutPut",key = "#p0")
    ProcessDefItemOutPut findByOutPutId(Long outPutId);

    /**
     * The list is cached under the item id string; an item with no outputs has its empty list
     * cached the same way until the next write through the methods above.
     */
    @Cacheable(cacheNames = "ProcessDefItemOutPutByDeftItemId",key = "#p0")
    List<ProcessDefItemOutPut> findProcessDefItemOutPutByProcessDefItemId(String processDefItemId);
}
