/*
 * Spring Data JPA repository for ProcessDefItem fronted by three named caches. Single items are
 * cached by processDefItemId and item lists by processDefId; save and delete drop only the
 * matching single-item entry but clear the list caches entirely, while deleteAll clears all three.
 */
package com.ai.bss.simulation.process.repository;

import com.ai.bss.simulation.process.model.ProcessDefItem;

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
public interface ProcessDefItemRepository extends JpaRepository<ProcessDefItem, Serializable>,
        JpaSpecificationExecutor<ProcessDefItem> {

    /**
     * #p0 is the entity passed in, so the evicted key is its processDefItemId; saving item "A"
     * removes only key "A" from ProcessDefItem, yet every cached list is cleared because the item
     * may appear in any of them.
     */
    @Caching(evict = {
            @CacheEvict(value = "ProcessDefItem",key = "#p0.processDefItemId"),
            @CacheEvict(value = "ProcessDefItemByDefId",allEntries = true),
            @CacheEvict(value = "ProcessDefItemArr",allEntries = true)
    })
    @Override
    @NonNull
    <S extends ProcessDefItem> S save(@NonNull S entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessDefItem",key = "#p0.processDefItemId"),
            @CacheEvict(value = "ProcessDefItemByDefId",allEntries = true),
            @CacheEvict(value = "ProcessDefItemArr",allEntries = true)
    })
    @Override
    void delete(@NonNull ProcessDefItem entity);

    /**
     * A batch has no single key, so the whole ProcessDefItem cache is cleared as well.
     */
    @Caching(evict = {
            @CacheEvict(value = "ProcessDefItem",allEntries = true),
            @CacheEvict(value = "ProcessDefItemByDefId",allEntries = true),
            @CacheEvict(value = "ProcessDefItemArr",allEntries = true)
    })
    @Override
    void deleteAll(Iterable<? extends ProcessDefItem> entities);

    @Cacheable(cacheNames = "ProcessDefItem",key = "#p0")
    ProcessDefItem findByProcessDefItemId(String processDefItemId);

    @Cacheable(cacheNames = "ProcessDefItemByDefId",key = "#p0")
    List<ProcessDefItem> findProcessDefItemByProcessDefId(String processDefId);
}
