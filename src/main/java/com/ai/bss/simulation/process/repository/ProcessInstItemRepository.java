/*
 * Spring Data JPA repository for ProcessInstItem with caches for single items by processItemId and
 * item lists by processId. save and delete evict the one item entry and clear both list caches,
 * deleteAll clears all three, and findByAssetId has no caching and runs its query on every call.
 */
package com.ai.bss.simulation.process.repository;

import com.ai.bss.simulation.process.model.ProcessInstItem;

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
public interface ProcessInstItemRepository extends JpaRepository<ProcessInstItem, Serializable>,
        JpaSpecificationExecutor<ProcessInstItem> {
    @Caching(evict = {
            @CacheEvict(value = "ProcessInstItem",key = "#p0.processItemId"),
            @CacheEvict(value = "ProcessInstItemArr",allEntries = true),
            @CacheEvict(value = "ProcessInstItemByProcessId",allEntries = true)
    })
    @Override
    @NonNull
    <S extends ProcessInstItem> S save(@NonNull S entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessInstItem",key = "#p0.processItemId"),
            @CacheEvict(value = "ProcessInstItemArr",allEntries = true),
            @CacheEvict(value = "ProcessInstItemByProcessId",allEntries = true)
    })
    @Override
    void delete(@NonNull ProcessInstItem entity);
    /**
     * Entities in the batch may have different ids, so ProcessInstItem is cleared wholesale
     * instead of by key.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "ProcessInstItem",allEntries = true),
            @CacheEvict(value = "ProcessInstItemArr",allEntries = true),
            @CacheEvict(value = "ProcessInstItemByProcessId",allEntries = true)
    })
    void deleteAll(Iterable<? extends ProcessInstItem> entities);
    /**
     * Keyed by processId alone; the cached list is returned for that id until a write through this
     * interface clears the cache.
     */
    @Cacheable(cacheNames = "ProcessInstItemByProcessId",key = "#p0")
    List<ProcessInstItem> findByProcessId(Long processId);
    @Cacheable(cacheNames = "ProcessInstItem",key = "#p0")
    ProcessInstItem findByProcessItemId(Long processItemId);

    /**
     * Not cached, so results reflect writes made by any path, including inherited methods that
     * carry no eviction.
     */
    List<ProcessInstItem> findByAssetId(String assetId);
}
