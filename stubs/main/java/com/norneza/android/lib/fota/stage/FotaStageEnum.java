// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): stage index reported with
// errors (not the vendor's code).
package com.norneza.android.lib.fota.stage;

public enum FotaStageEnum {
    None, Start, InquiryFota, CheckAgentChannel, QueryPartition, GetVersion, GetBattery, GetModelName,
    QueryState, TwsQueryState, StartTransaction, WriteState, GetEraseStatus, Compare, Erase, Program,
    CheckIntegrity, Commit, TwsCommit, RoleSwitch, Cancel
}
