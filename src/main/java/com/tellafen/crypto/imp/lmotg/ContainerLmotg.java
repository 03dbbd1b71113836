/*
 * Ties a container to an lmotg device while keeping all container behaviour from ContainerLmkj.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.imp.lmkj.ContainerLmkj;

public class ContainerLmotg extends ContainerLmkj {
    public ContainerLmotg(DeviceLmotg device, String containerName, String containerType) {
        super(device, containerName, containerType);
    }
}
