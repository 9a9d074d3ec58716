// Stand-in for the Swarm game service (com.swarmconnect), which no registry serves: the login callback type.
package com.swarmconnect;

public interface SwarmLoginListener {
}
