/*
 * Asks for a payload to be sent through the Kafka binding named by mqId; data accepts any object.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class KafkaSendReqBo {

    /**
     * kafkaId
     */
    private Long mqId;


    private Object data;

}
