/*
 * Background task that, after account groups are edited, re-saves the records mapped to each
 * edited group. executeTask takes the DataObject passed as the task's user object and hands it to
 * handleAccountGroupMappingDuringAGEdit, which walks its AGUpdateDetails rows in turn. For each
 * row it takes on the initiating user's identity, runs the per-entity update handling for that
 * group, then marks the row completed and saves it. An exception stops the remaining rows and is
 * only logged, so the task never reports failure.
 */
package com.adventnet.mspdesk.task;

import com.adventnet.mspdesk.util.MSPAccountGroupUtil;
import com.adventnet.mspdesk.util.MSPTemplateAccountGroupUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.adventnet.taskengine.TaskExecutionException;
import com.manageengine.mdh.MDHThreadLocal;
import com.manageengine.sdpod.v3api.entity.Entity;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AccountGroupUpdateTask implements Task {
	private static final Logger LOGGER = Logger.getLogger(AccountGroupUpdateTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws TaskExecutionException {
		try {
			DataObject agUpdateDetailsDO = (DataObject) taskContext.getUserObject();
			handleAccountGroupMappingDuringAGEdit(agUpdateDetailsDO);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE,"Exception occurred while trying to modify account mapping during account group update", ex);
		}
	}

	@Override
	public void stopTask() throws TaskExecutionException {
	}
	
	/**
	* This method updates the account mapping of the entities which are mapped to an account group based on the edit action of the account group
	* @param agUpdateDetailsDO DataObject
	* @throws Exception
	*/
	private void handleAccountGroupMappingDuringAGEdit(DataObject agUpdateDetailsDO) throws Exception {
		
		List<Entity> entitiesUsedAG = Entity.getByName("account_group").getEntitiesThatUseMe();
		// account and account_group_template are removed from the list, so they are left out of
		// the per-group pass; remove does nothing if either is absent.
		entitiesUsedAG.remove(Entity.getByName("account"));
		entitiesUsedAG.remove(Entity.getByName("account_group_template"));
		
		if (!agUpdateDetailsDO.isEmpty()) {
			Iterator<Row> iter = agUpdateDetailsDO.getRows("AGUpdateDetails");
			
			while(iter.hasNext()) {
                Row row = iter.next();
                Long userId=row.getLong("INITIATOR");
                // The thread-local and tech credentials come from INITIATOR and are set before any
                // update call, so the re-saves run as the user who edited the group; each row sets
                // them again.
                MDHThreadLocal.setThreadLocal(1L,userId);

                ServiceDeskUtil.getInstance().loadTechCredentials(userId, String.valueOf(ServiceDeskUtil.getInstance().getLoginNameFor(userId)));
                for (Entity entity : entitiesUsedAG) {

                    String entityName = entity.getName();
                    // request_template goes to the template-specific helper; every other entity
                    // goes to MSPAccountGroupUtil, including service_catalog and
                    // incident_template, which that class reads using request_template's metadata.
                    if ("request_template".equals(entityName)) {
                        MSPTemplateAccountGroupUtil.getInstance(entityName).commonAccountGroupUpdateHandling(entityName, row.getLong("GROUPID"));
                    } else {
                        MSPAccountGroupUtil.getInstance(entityName).commonAccountGroupUpdateHandling(entityName, row.getLong("GROUPID"));
                    }
                }
                
                // Saving after each row means rows handled before a failure stay marked complete,
                // while the failing row and the rows after it keep ISCOMPLETED unchanged.
                row.set("ISCOMPLETED", Boolean.TRUE);
                agUpdateDetailsDO.updateRow(row);
                DataAccessUtil.getInstance().update(agUpdateDetailsDO);
            }
		}
	}
}
