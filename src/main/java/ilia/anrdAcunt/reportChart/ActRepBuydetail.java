package ilia.anrdAcunt.reportChart;

import ilia.anrdAcunt.ui.ActExpIncm2;

/**
 * The expense list of the range Date1 to Date2 under the extra Title.
 */
public class ActRepBuydetail extends ActExpIncm2 {
}
