// Stand-in for Create's BehaviourType: the key of a behaviour in its block entity.
package com.simibubi.create.foundation.blockEntity.behaviour;

public class BehaviourType<T extends BlockEntityBehaviour> {
}
